package app.scan

/**
 * Only corners can be reassigned; path and height stay fixed.
 */
class ScannedPhoto (
    val originalPhotoFilePath: String,
    val originalPhotoHeight: Int,
    var corners: DocumentCorners
)
