package camera.stream

/**
 * What is known of a camera: the stream combinations it supports and its highest frame rate.
 */
class CameraInfoInternal(
    private val cameraId: String,
    val supportedCombinations: List<SurfaceCombination>,
    val maxFrameRate: Int
) {
    fun getCameraId(): String = cameraId
}
