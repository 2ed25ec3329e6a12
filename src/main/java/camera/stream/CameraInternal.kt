/*
 * Wraps a camera's CameraInfoInternal and returns that same instance when asked.
 */
package camera.stream

class CameraInternal(private val cameraInfoInternal: CameraInfoInternal) {
    fun getCameraInfoInternal(): CameraInfoInternal = cameraInfoInternal
}
