// Stand-ins for ML Kit classes under obfuscated names that no served ML Kit package holds: only what
// PlatformServices.create uses of them.
package com.google.mlkit.common.sdkinternal

import android.content.Context

/** A lookup key. */
class a_2

class b_2

/** A lookup key. */
class i

class o_2(val context: Context)
