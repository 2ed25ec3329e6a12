package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Source
import app.util.DerivedLiveData
import app.util.ScannerCallbackFunction

/**
 * A deferred action; [kind] selects what it does with [target] and [arg].
 */
class ActionRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        if (kind == 9) {
            // Adds arg as a source of target, plugged at once when target is observed.
            val derived = target as DerivedLiveData
            val source = arg as LiveData<*>
            val entry = Source(source, ScannerCallbackFunction(derived, 0))
            if (derived.sources.putIfAbsent(source, entry) == null && derived.hasActiveObservers()) {
                source.observeForever(entry)
            }
        }
    }
}
