package adapter

import android.util.Range
import base.CompositionSettings
import camera.stream.AdapterCameraInfo
import camera.stream.CameraConfigs
import camera.stream.CameraInternal
import camera.stream.SurfaceConfig
import camera.stream.SurfaceStreamSpecQueryResult
import config.CameraCoordinator
import device.ConfigFactory
import feature.FeatureGroup
import support.SpecsCalculator

/**
 * Attaches use cases to a camera, and to a second one for dual-camera sessions.
 */
class CameraUseCaseAdapter(
    val camera: CameraInternal,
    val secondaryCamera: CameraInternal?,
    val cameraInfo: AdapterCameraInfo,
    val secondaryCameraInfo: AdapterCameraInfo?,
    val compositionSettings: CompositionSettings,
    val secondaryCompositionSettings: CompositionSettings,
    val cameraCoordinator: CameraCoordinator,
    val specsCalculator: SpecsCalculator,
    val configFactory: ConfigFactory
) {
    val lock = Any()
    var effects: List<*> = emptyList<Any>()
    var frameRateRange: Range<*>? = null
    var cameraConfig = CameraConfigs.defaultConfig

    /** The use cases attached to the camera. */
    val appUseCases = ArrayList<SurfaceConfig>()

    /** Works out the streams of [useCases] on the camera. */
    fun computeUseCases(useCases: Collection<*>, isDualCamera: Boolean): SurfaceStreamSpecQueryResult =
        specsCalculator.getSuggestedStreamSpecs(
            camera.getCameraInfoInternal(),
            useCases.map { it as SurfaceConfig }
        )

    companion object {
        /**
         * Adds to [useCases] the streams that [featureGroup] needs, and returns what [restoreState]
         * takes them out again with.
         */
        @JvmStatic
        fun applyFeatureGroup(
            useCases: MutableCollection<Any?>,
            featureGroup: FeatureGroup?
        ): Pair<MutableCollection<Any?>, List<SurfaceConfig>> =
            useCases to featureGroup?.streams.orEmpty().filter { useCases.add(it) }

        @JvmStatic
        fun restoreState(state: Pair<MutableCollection<Any?>, List<SurfaceConfig>>) {
            state.first.removeAll(state.second.toSet())
        }
    }
}
