package concurrent

/**
 * Completes a future through the [Completer] it is handed.
 */
interface Resolver {
    /** A non-null return value becomes the completer's tag. */
    fun attachCompleter(completer: Completer): Any?
}
