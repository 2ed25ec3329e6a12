/*
 * Wraps another throwable as the cause of this exception.
 */
package adapter

class AdapterException(cause: Throwable) : Exception(cause)
