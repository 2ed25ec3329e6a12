package resolver

import android.content.Context

/**
 * Reads the app's integer and bool resources by name.
 */
object ResourceValues {
    /** The integer resource named [key], or 0 when there is none. */
    fun getInt(context: Context, key: String): Int {
        val id = context.resources.getIdentifier(key, "integer", context.packageName)
        return if (id == 0) 0 else context.resources.getInteger(id)
    }

    /** 1 or 0 for the bool resource named [key], from [defaultValue] when there is none. */
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Int {
        val id = context.resources.getIdentifier(key, "bool", context.packageName)
        val value = if (id == 0) defaultValue else context.resources.getBoolean(id)
        return if (value) 1 else 0
    }
}
