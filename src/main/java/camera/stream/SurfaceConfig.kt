package camera.stream

/**
 * A stream of a type and a size class; a use case is given by the one it streams.
 */
class SurfaceConfig private constructor(val type: ConfigType, val size: ConfigSize) {
    companion object {
        @JvmStatic
        fun create(type: ConfigType, size: ConfigSize): SurfaceConfig = SurfaceConfig(type, size)
    }
}
