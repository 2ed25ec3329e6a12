package kotlin.ranges

/**
 * Clamps to 0..max; a negative max makes coerceIn throw IllegalArgumentException.
 */
fun a(value: Int, max: Int): Int = value.coerceIn(0, max)

fun b(value: Long, range: LongRange): Long = value.coerceIn(range)

fun c(): ClosedFloatingPointRange<Double> = 0.0..1.0

fun d(): ClosedFloatingPointRange<Float> = 0.0f..1.0f

fun e(range: IntRange, step: Int): IntProgression = range.step(step)
