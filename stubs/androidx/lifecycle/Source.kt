// Stand-in for the source entry of androidx's MediatorLiveData, a class that androidx keeps private.
package androidx.lifecycle

class Source(@JvmField val liveData: LiveData<*>, private val observer: (Any?) -> Any?) : Observer<Any?> {
    private var version = -1

    /** Unplugs the entry from its source. */
    fun unplug() = liveData.removeObserver(this)

    override fun onChanged(value: Any?) {
        if (version != liveData.version) {
            version = liveData.version
            observer(value)
        }
    }
}
