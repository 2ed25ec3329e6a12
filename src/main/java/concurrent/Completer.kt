package concurrent

/**
 * Completes the [future] that a [Resolver] was handed it for.
 */
class Completer {
    var tag: Any? = null
    var future: SafeFuture<Any>? = null

    /** Completed when the future is cancelled. */
    var cancellationFuture: ResolvableFuture<Any>? = null

    fun set(value: Any?): Boolean = future?.delegate?.set(value) ?: false

    fun setException(t: Throwable): Boolean = future?.delegate?.setException(t) ?: false
}
