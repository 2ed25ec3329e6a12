package camera.stream

/** The config a camera is used with. */
class CameraConfigs {
    companion object {
        @JvmField
        val defaultConfig = CameraConfigs()
    }
}
