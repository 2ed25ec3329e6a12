// Stand-in for the crop view of the cunning_document_scanner plugin, which no registry serves: it
// shows the photo fitted into the screen and outlines the document's corners on it.
package biz.cunning.cunning_document_scanner.fallback.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import app.scan.DocumentCorners

class ImageCropView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var imagePreviewBounds = RectF()

    /** The corners outlined on the photo, in preview coordinates. */
    var corners: DocumentCorners? = null
        private set

    private val paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Fits [bitmap] into a screen of that size, keeping its aspect ratio, centred. */
    fun setImagePreviewBounds(bitmap: Bitmap, screenWidth: Int, screenHeight: Int) {
        val scale = minOf(screenWidth.toFloat() / bitmap.width, screenHeight.toFloat() / bitmap.height)
        val left = (screenWidth - bitmap.width * scale) / 2
        val top = (screenHeight - bitmap.height * scale) / 2
        imagePreviewBounds = RectF(left, top, left + bitmap.width * scale, top + bitmap.height * scale)
    }

    fun setImage(bitmap: Bitmap) = setImageBitmap(bitmap)

    fun getImagePreviewBounds(): RectF = imagePreviewBounds

    fun setCropper(corners: DocumentCorners) {
        this.corners = corners
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val c = corners ?: return
        val path = Path().apply {
            moveTo(c.topLeftCorner.x, c.topLeftCorner.y)
            lineTo(c.topRightCorner.x, c.topRightCorner.y)
            lineTo(c.bottomRightCorner.x, c.bottomRightCorner.y)
            lineTo(c.bottomLeftCorner.x, c.bottomLeftCorner.y)
            close()
        }
        canvas.drawPath(path, paint)
    }
}
