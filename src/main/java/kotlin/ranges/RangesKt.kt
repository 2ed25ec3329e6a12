/*
 * Top-level wrappers that forward to standard library range helpers: clamping, fixed unit ranges
 * and stepped progressions.
 */
package kotlin.ranges

fun coerceInZeroTo(value: Int, max: Int): Int = value.coerceIn(0, max)

fun coerceIn(value: Long, range: LongRange): Long = value.coerceIn(range)

fun zeroToOneDouble(): ClosedFloatingPointRange<Double> = 0.0..1.0

fun zeroToOneFloat(): ClosedFloatingPointRange<Float> = 0.0f..1.0f

fun step(range: IntRange, step: Int): IntProgression = range.step(step)
