package base

/**
 * What a camera use case adapter is built from.
 */
class CameraUseCaseAdapterProvider(
    val cameraRepository: Any,
    val configFactory: Any,
    val cameraCoordinator: Any,
    val specsCalculator: Any
)
