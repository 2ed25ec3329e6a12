package concurrent

import java.util.concurrent.Future

/**
 * The future of a [Completer]; cancelling it also completes the completer's cancellationFuture.
 */
class SafeFuture<V> private constructor(
    private val completer: Completer,
    val delegate: ResolvableFuture<V>
) : Future<V> by delegate {
    constructor(completer: Completer) : this(completer, ResolvableFuture())

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        val cancelled = delegate.cancel(mayInterruptIfRunning)
        if (cancelled) completer.cancellationFuture?.set(null)
        return cancelled
    }
}
