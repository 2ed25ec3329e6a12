/*
 * Keeps an observer entry in a registry's list only while a lifecycle is at or above one chosen
 * state, and runs the registry's dispatch after each add or remove. ON_DESTROY hands removal to
 * the registry itself.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver (
    val registry: ObserverRegistry,
    val state: Lifecycle.State,
    val observer: ObserverEntry
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        // The event that brings a lifecycle up to the observed state.
        val eventForState = when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }

        val dispatch = registry.dispatch
        val list = registry.observers

        when (event) {
            eventForState -> {
                list.add(observer)
                dispatch.run()
            }

            Lifecycle.Event.ON_DESTROY -> {
                registry.removeObserver(observer)
            }

            else -> {
                // downFrom(STARTED) is ON_STOP and downFrom(RESUMED) is ON_PAUSE; for CREATED it
                // is ON_DESTROY, which the branch above already caught.
                val reverseEvent = Lifecycle.Event.downFrom(state)
                if (event == reverseEvent) {
                    list.remove(observer)
                    dispatch.run()
                }
            }
        }
    }
}
