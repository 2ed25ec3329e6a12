package camera.stream

/** The format of a stream. */
enum class ConfigType {
    PRIV,
    JPEG,
    JPEG_R
}
