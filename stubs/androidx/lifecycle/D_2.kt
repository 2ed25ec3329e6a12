// Stand-in for androidx's LiveData under the obfuscated name the code uses, which no served package
// holds; it hands on to the real LiveData of androidx.lifecycle.
package androidx.lifecycle

open class D_2 {
    internal val liveData = object : MutableLiveData<Any?>() {
        override fun onActive() = g()

        override fun onInactive() = h()
    }

    /** The LiveData's count of values set, so that a source entry hands each value on once. */
    internal val version get() = liveData.version

    /** The current value. */
    open fun d(): Any? = liveData.value

    /** Sets the value and notifies the observers. */
    open fun k(value: Any?) {
        liveData.value = value
    }

    /** Observes for good, whatever the lifecycle. */
    open fun f(observer: Observer<Any?>) = liveData.observeForever(observer)

    /** Runs when the first observer becomes active. */
    open fun g() {}

    /** Runs when the last observer becomes inactive. */
    open fun h() {}

    fun hasActiveObservers(): Boolean = liveData.hasActiveObservers()
}
