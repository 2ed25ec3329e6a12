package base

import android.util.Range
import camera.stream.SurfaceConfig

/**
 * The use cases of a camera session, with its effects and frame-rate range.
 */
class SessionConfig(
    val useCases: List<SurfaceConfig>,
    val effects: List<Any> = emptyList(),
    val frameRateRange: Range<Int> = Range(0, 0)
)
