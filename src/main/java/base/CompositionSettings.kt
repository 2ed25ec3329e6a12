/*
 * A stateless settings type whose DEFAULT is one shared instance.
 */
package base

class CompositionSettings {
    companion object {
        @JvmField
        val DEFAULT = CompositionSettings()
    }
}
