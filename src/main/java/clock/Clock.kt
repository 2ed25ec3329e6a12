/*
 * Supplies the current time in milliseconds behind an interface.
 */
package clock

interface Clock {
    fun currentTimeMillis(): Long
}
