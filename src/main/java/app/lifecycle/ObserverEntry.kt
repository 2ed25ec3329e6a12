package app.lifecycle

/**
 * An entry of an [ObserverRegistry]; the registry only holds it.
 */
open class ObserverEntry
