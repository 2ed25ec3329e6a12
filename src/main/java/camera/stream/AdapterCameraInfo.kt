package camera.stream

/**
 * A camera's info together with the config an adapter uses it with.
 */
class AdapterCameraInfo(val cameraInfoInternal: CameraInfoInternal, cameraConfig: CameraConfigs) {
    var config = cameraConfig
        private set

    fun setCameraConfig(cameraConfig: CameraConfigs) {
        config = cameraConfig
    }
}
