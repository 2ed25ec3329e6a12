package camera.stream

/**
 * Streams that a camera can run at once.
 */
class SurfaceCombination(val configs: Array<SurfaceConfig>) {
    /**
     * Matches each of [streams] to a different config of the same type and of a size at least as
     * large: the configs in the order of the streams, or null when no such match exists.
     */
    fun match(streams: List<SurfaceConfig>): List<SurfaceConfig>? {
        if (streams.isEmpty()) return emptyList()
        val stream = streams.first()
        for (config in configs) {
            if (config.type == stream.type && config.size >= stream.size) {
                val rest = SurfaceCombination(configs.filter { it !== config }.toTypedArray())
                    .match(streams.drop(1))
                if (rest != null) return listOf(config) + rest
            }
        }
        return null
    }
}
