package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Holds entries bound to lifecycles: [observers] lists those whose lifecycle is at their state now,
 * and [dispatch] runs after each change.
 */
class ObserverRegistry(val dispatch: Runnable) {
    val observers: MutableList<ObserverEntry> = ArrayList()

    /** Each registered entry with the lifecycle it follows and its observer there. */
    val registered = HashMap<ObserverEntry, Pair<Lifecycle, LifecycleStateObserver>>()

    /**
     * Binds [entry] to [owner]'s lifecycle at [state], replacing the binding it had.
     */
    fun addObserver(entry: ObserverEntry, owner: LifecycleOwner, state: Lifecycle.State) {
        detach(entry)
        val observer = LifecycleStateObserver(this, state, entry)
        registered[entry] = owner.lifecycle to observer
        owner.lifecycle.addObserver(observer)
    }

    fun removeObserver(entry: ObserverEntry) {
        observers.remove(entry)
        detach(entry)
        dispatch.run()
    }

    private fun detach(entry: ObserverEntry) {
        registered.remove(entry)?.let { (lifecycle, observer) -> lifecycle.removeObserver(observer) }
    }
}
