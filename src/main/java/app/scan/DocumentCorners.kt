/*
 * Holds the four corner points of a document and maps them into a preview's coordinates.
 * mapToPreview scales each point by one factor, then offsets it by the preview bounds' left and
 * top, and returns a new instance, so this one keeps its points. cornersByType indexes the same
 * four points by Corner.
 */
package app.scan

import android.graphics.PointF
import android.graphics.RectF
import corner.Corner
import geometry.PointMath

class DocumentCorners (
    val topLeftCorner: PointF,
    val topRightCorner: PointF,
    val bottomRightCorner: PointF,
    val bottomLeftCorner: PointF
) {

    /**
     * The map holds the same PointF objects as the properties, so mutating a point through either
     * is seen by both; replacing a map entry leaves the property unchanged.
     */
    val cornersByType: MutableMap<Corner, PointF> = mutableMapOf(
        Corner.TOP_LEFT to topLeftCorner,
        Corner.TOP_RIGHT to topRightCorner,
        Corner.BOTTOM_RIGHT to bottomRightCorner,
        Corner.BOTTOM_LEFT to bottomLeftCorner
    )

    fun mapToPreview(
        imagePreviewBounds: RectF,
        scaleFactor: Float
    ): DocumentCorners {

        // Only the corner is scaled; the bounds' left and top are passed to translate as given.
        val previewTopLeft = PointMath.translate(
            PointMath.scale(topLeftCorner, scaleFactor),
            imagePreviewBounds.left,
            imagePreviewBounds.top
        )

        val previewTopRight = PointMath.translate(
            PointMath.scale(topRightCorner, scaleFactor),
            imagePreviewBounds.left,
            imagePreviewBounds.top
        )

        val previewBottomRight = PointMath.translate(
            PointMath.scale(bottomRightCorner, scaleFactor),
            imagePreviewBounds.left,
            imagePreviewBounds.top
        )

        val previewBottomLeft = PointMath.translate(
            PointMath.scale(bottomLeftCorner, scaleFactor),
            imagePreviewBounds.left,
            imagePreviewBounds.top
        )

        return DocumentCorners(
            topLeftCorner = previewTopLeft,
            topRightCorner = previewTopRight,
            bottomRightCorner = previewBottomRight,
            bottomLeftCorner = previewBottomLeft
        )
    }
}
