package camera.stream

/**
 * Streams that a camera can run at once.
 */
class SurfaceCombination(val configs: Array<SurfaceConfig>) {
    /**
     * Matches each of [streams] to a different config of the same type and of a size at least as
     * large: the configs in the order of the streams, or null when no such match exists.
     */
    fun match(streams: List<SurfaceConfig>): List<SurfaceConfig>? = match(streams, configs.toList())

    private fun match(streams: List<SurfaceConfig>, free: List<SurfaceConfig>): List<SurfaceConfig>? {
        val stream = streams.firstOrNull() ?: return emptyList()
        for (config in free) {
            if (config.type == stream.type && config.size >= stream.size) {
                val rest = match(streams.drop(1), free.filter { it !== config })
                if (rest != null) return listOf(config) + rest
            }
        }
        return null
    }
}
