package app.scan

/**
 * A corner of a document, in the pixels of its photo.
 */
class CornerPoint(val x: Double, val y: Double)
