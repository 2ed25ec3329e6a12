/*
 * Answers whether the device runs at least a given Android release, treating a preview build whose
 * codename sorts at or past the target as qualifying. Each property pairs a plain SDK_INT check
 * with a codename check on the level just below. On API 30 and above, loading the object first
 * passes four levels to ExtensionVersions.ensureExtension.
 */
package app.compat

import android.os.Build
import android.os.ext.SdkExtensions
import util.ExtensionVersions

object BuildVersionCompat {

    // On API 30 and above, the extension versions of these levels are touched once at load time.
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersions.ensureExtension(Build.VERSION_CODES.R)
            ExtensionVersions.ensureExtension(Build.VERSION_CODES.S)
            ExtensionVersions.ensureExtension(Build.VERSION_CODES.TIRAMISU)
            ExtensionVersions.ensureExtension(SdkExtensions.AD_SERVICES)
        }
    }

    fun isCodenameAtLeast(codename: String): Boolean {
        val buildCodename = Build.VERSION.CODENAME

        // REL marks a final release, so only preview builds are compared, alphabetically and
        // ignoring case: "UPSIDEDOWNCAKE" >= "TIRAMISU" holds.
        return buildCodename != "REL" && buildCodename.uppercase() >= codename.uppercase()
    }

    val isAtLeastTiramisu: Boolean
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                isCodenameAtLeast("Tiramisu")
        }

    val isAtLeastVanillaIceCream: Boolean
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                isCodenameAtLeast("VanillaIceCream")
        }
}
