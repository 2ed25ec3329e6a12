/*
 * Reads integer and boolean values by name from a context, returning booleans as ints.
 */
package resolver

import android.content.Context

interface ResourceResolver {
    fun resolveInt(context: Context, key: String): Int

    fun resolveBoolean(context: Context, key: String, defaultValue: Boolean): Int
}
