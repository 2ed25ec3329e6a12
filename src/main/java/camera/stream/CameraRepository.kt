package camera.stream

/**
 * The cameras of a device.
 */
class CameraRepository(private val cameras: List<CameraInternal>) {
    /** @throws IllegalArgumentException for an unknown [cameraId]. */
    fun getCamera(cameraId: String): CameraInternal =
        cameras.find { it.getCameraInfoInternal().getCameraId() == cameraId }
            ?: throw IllegalArgumentException("Invalid camera: $cameraId")
}
