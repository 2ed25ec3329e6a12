/*
 * Builds new points by scaling or shifting a PointF, leaving the input unchanged.
 */
package geometry

import android.graphics.PointF

object PointMath {
    fun scale(point: PointF, factor: Float): PointF = PointF(point.x * factor, point.y * factor)

    fun translate(point: PointF, dx: Float, dy: Float): PointF = PointF(point.x + dx, point.y + dy)
}
