// Stand-in for the fallback scanner screen of the cunning_document_scanner plugin, which no registry
// serves: it asks the camera (a device, a host) for a photo and hands it to the crop step.
package biz.cunning.cunning_document_scanner.fallback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import app.scan.CornerPoint
import app.scan.ScannedPhoto
import app.util.ScannerCallbackFunction
import biz.cunning.cunning_document_scanner.fallback.ui.ImageCropView
import online.calrebex.clipitraturbopdfscanerpro.R
import java.io.File

class DocumentScannerActivity : Activity() {
    /** The pages kept so far. */
    @JvmField
    val documents = ArrayList<ScannedPhoto>()

    /** The page limit the screen was started with. */
    @JvmField
    var maxNumDocuments = 1

    /** The photo being cropped. */
    @JvmField
    var document: ScannedPhoto? = null

    lateinit var imageView: ImageCropView

    private lateinit var photoFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        imageView = findViewById(R.id.image_view)
        maxNumDocuments = intent.getIntExtra(EXTRA_PAGE_LIMIT, maxNumDocuments)
        photoFile = File(cacheDir, "photo.png")
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // The camera hands the photo back as a bitmap; it is kept in this screen's own file, and a
            // photo from an earlier capture is not taken for it.
            @Suppress("DEPRECATION")
            val photo = data?.extras?.get("data") as Bitmap?
            if (photo == null) {
                photoFile.delete()
            } else {
                photoFile.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            ScannerCallbackFunction(this, 3).invoke(photoFile.absolutePath)
        }
    }

    /** Ends the screen, handing [message] back as its error result. */
    fun finishIntentWithError(message: String) {
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR, message))
        finish()
    }

    /**
     * The document's corners (top-left, top-right, bottom-left, bottom-right): the bounds of the
     * pixels whose colour differs from the top-left pixel, the border's; the whole image when none
     * does.
     */
    fun getDocumentCorners(bitmap: Bitmap): List<CornerPoint> {
        val border = bitmap.getPixel(0, 0)
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                if (bitmap.getPixel(x, y) != border) {
                    left = minOf(left, x)
                    top = minOf(top, y)
                    right = maxOf(right, x)
                    bottom = maxOf(bottom, y)
                }
            }
        }
        if (right < 0) {
            left = 0
            top = 0
            right = bitmap.width - 1
            bottom = bitmap.height - 1
        }
        return listOf(
            CornerPoint(left.toDouble(), top.toDouble()),
            CornerPoint(right.toDouble(), top.toDouble()),
            CornerPoint(left.toDouble(), bottom.toDouble()),
            CornerPoint(right.toDouble(), bottom.toDouble())
        )
    }

    companion object {
        const val EXTRA_PAGE_LIMIT = "pageLimit"
        const val EXTRA_ERROR = "error"
        const val REQUEST_PHOTO = 1
    }
}
