package camera.stream

/** The size class of a stream, smallest first. */
enum class ConfigSize {
    VGA,
    PREVIEW,
    RECORD,
    MAXIMUM
}
