package concurrent

import java.util.concurrent.CompletableFuture

/**
 * A future completed by [set] or [setException].
 */
class ResolvableFuture<V> : CompletableFuture<V>() {
    fun set(value: V?): Boolean = complete(value)

    fun setException(t: Throwable): Boolean = completeExceptionally(t)
}
