package util

import android.os.ext.SdkExtensions

object ExtensionVersions {
    /** Reads the platform's extension version of [level]; callers check for API 30 first. */
    fun ensureExtension(level: Int): Int = SdkExtensions.getExtensionVersion(level)
}
