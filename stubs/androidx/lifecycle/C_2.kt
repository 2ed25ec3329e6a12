// Stand-in for the source entry of androidx's MediatorLiveData under the obfuscated name the code
// uses, which no served package holds.
package androidx.lifecycle

class C_2(@JvmField val a: D_2, private val observer: (Any?) -> Any?) : Observer<Any?> {
    private var version = -1

    /** Unplugs the entry from its source. */
    fun a() = a.liveData.removeObserver(this)

    override fun onChanged(value: Any?) {
        if (version != a.version) {
            version = a.version
            observer(value)
        }
    }
}
