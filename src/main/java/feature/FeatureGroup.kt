package feature

import camera.stream.SurfaceConfig

/**
 * Features of a session, given by the streams that they need.
 */
class FeatureGroup(val streams: List<SurfaceConfig>)
