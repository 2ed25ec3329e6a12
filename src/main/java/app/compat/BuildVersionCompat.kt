package app.compat

import android.os.Build
import util.ExtensionVersions

object BuildVersionCompat {

    // On API 30 and above, the extension versions of these levels are touched once at load time.
    init {
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersions.ensureExtension(30)
            ExtensionVersions.ensureExtension(31)
            ExtensionVersions.ensureExtension(33)
            ExtensionVersions.ensureExtension(1000000)
        }
    }

    /**
     * A released build reports "REL" and never matches. Otherwise the comparison is lexicographic
     * and case-insensitive, so "UPSIDEDOWNCAKE" counts as at least "TIRAMISU".
     */
    fun isCodenameAtLeast(codename: String): Boolean {
        val buildCodename = Build.VERSION.CODENAME

        return buildCodename != "REL" && buildCodename.uppercase() >= codename.uppercase()
    }

    val isAtLeastTiramisu: Boolean
        get() {
            // Level 32 qualifies only on a non-released build whose codename sorts at or after
            // Tiramisu.
            return Build.VERSION.SDK_INT >= 33 ||
                Build.VERSION.SDK_INT >= 32 &&
                isCodenameAtLeast("Tiramisu")
        }

    val isAtLeastVanillaIceCream: Boolean
        get() {
            return Build.VERSION.SDK_INT >= 35 ||
                Build.VERSION.SDK_INT >= 34 &&
                isCodenameAtLeast("VanillaIceCream")
        }
}
