package support

import camera.stream.CameraInfoInternal
import camera.stream.SurfaceConfig
import camera.stream.SurfaceStreamSpecQueryResult

/**
 * Works out the streams of use cases on a camera.
 */
class SpecsCalculator {
    /**
     * Each use case with the config it streams on, from the first combination of the camera that
     * holds them all.
     *
     * @throws IllegalArgumentException when no combination of the camera holds them.
     */
    fun getSuggestedStreamSpecs(
        cameraInfo: CameraInfoInternal,
        useCases: List<SurfaceConfig>
    ): SurfaceStreamSpecQueryResult {
        for (combination in cameraInfo.supportedCombinations) {
            val configs = combination.match(useCases) ?: continue
            val specs = HashMap<Any, Any>()
            useCases.forEachIndexed { index, useCase -> specs[useCase] = configs[index] }
            return SurfaceStreamSpecQueryResult(specs, HashMap(), cameraInfo.maxFrameRate)
        }
        throw IllegalArgumentException(
            "No supported surface combination is found for camera " + cameraInfo.getCameraId() +
                " with use cases " + useCases.map { "${it.type} ${it.size}" }
        )
    }
}
