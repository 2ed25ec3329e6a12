package app.scan

/**
 * Only corners can be reassigned; path and orientation stay fixed.
 */
class ScannedPhoto (
    val originalPhotoFilePath: String,
    val orientation: Int,
    var corners: DocumentCorners
)
