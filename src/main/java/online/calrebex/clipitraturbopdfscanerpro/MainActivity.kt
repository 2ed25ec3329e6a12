/*
 * Declares an activity that adds nothing to FlutterActivity and inherits all its behaviour.
 */
package online.calrebex.clipitraturbopdfscanerpro

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()
