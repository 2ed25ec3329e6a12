package camera.stream

/**
 * Result of a stream spec query: the stream specs chosen for the use cases and for the attached
 * surfaces, together with the maximum supported frame rate.
 *
 * @param useCaseStreamSpecs the stream specs keyed by use case
 * @param attachedSurfaceStreamSpecs the stream specs keyed by attached surface
 * @param maxSupportedFrameRate the maximum supported frame rate found by the query
 **/
data class SurfaceStreamSpecQueryResult(
    val useCaseStreamSpecs: HashMap<Any, Any>,
    val attachedSurfaceStreamSpecs: HashMap<Any, Any>,
    val maxSupportedFrameRate: Int
)
