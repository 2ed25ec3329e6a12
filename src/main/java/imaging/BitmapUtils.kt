package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    /** Decodes the image file at [path]; null when it can't be decoded. */
    fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
