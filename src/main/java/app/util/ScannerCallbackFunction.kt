/*
 * Runs one of several callbacks, chosen by kind, against the target fixed at construction, with
 * arg supplied on each call. Kind 0 pushes arg into a DerivedLiveData, kind 1 reads a
 * ResultHolder's result, and kind 2 launches a scanner IntentSender and reports a launch failure
 * over the plugin's MethodChannel result. Kind 3 loads a captured photo, detects its corners,
 * stores the ScannedPhoto on the DocumentScannerActivity and sets up the crop preview. Kinds 0, 2
 * and 3 return Unit, while kinds 1 and 4 or above return a value.
 */
package app.util

import android.content.IntentSender
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageButton
import app.scan.CornerPoint
import app.scan.DocumentCorners
import app.scan.ScannedPhoto
import base.ResultHolder
import biz.cunning.cunning_document_scanner.fallback.DocumentScannerActivity
import common.Utils
import display.screenBounds
import imaging.BitmapUtils
import io.flutter.plugin.common.MethodChannel
import kotlin.reflect.KTypeProjection
import online.calrebex.clipitraturbopdfscanerpro.R
import scanner.DocumentScannerPlugin

/**
 * Several callbacks in one [Function1]; [kind] selects which one runs on [target].
 */
class ScannerCallbackFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * target and arg must have the types that kind expects, or the casts throw. Every kind other
     * than 0 to 3 falls to the type-argument branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                (target as DerivedLiveData).value = arg
                return Unit
            }
            1 -> {
                return (target as ResultHolder).result
            }
            2 -> {
                val plugin = target as DocumentScannerPlugin
                // The cast allows a null sender, which is passed on unchanged to
                // startIntentSenderForResult.
                val sender = arg as IntentSender?
                try {
                    // The scanner's outcome comes back to the activity's onActivityResult under
                    // this request code, with no fill-in intent and no flag changes.
                    plugin.activity.startIntentSenderForResult(sender, 3548984, null, 0, 0, 0)
                } catch (e: IntentSender.SendIntentException) {
                    // If the plugin holds no result, the launch failure is swallowed and nothing
                    // is reported to the Dart side.
                    val result: MethodChannel.Result? = plugin.result
                    result?.error("ERROR", "Failed to start document scanner", null)
                }
                return Unit
            }
            3 -> {
                val originalPhotoPath = arg as String
                val activity = target as DocumentScannerActivity
                // Once activity.documents holds one fewer entry than activity.maxNumDocuments, this
                // button is made unclickable and hidden.
                if (activity.documents.size == activity.maxNumDocuments - 1) {
                    val button: ImageButton = activity.findViewById(R.id.new_photo_button)
                    button.isClickable = false
                    button.visibility = View.INVISIBLE
                }
                // Each failing step reports through activity.finishIntentWithError and returns Unit.
                // activity.document is set only after both the bitmap and the corners are obtained.
                val bitmap: Bitmap? = try {
                    BitmapUtils.loadBitmap(originalPhotoPath)
                } catch (e: Exception) {
                    activity.finishIntentWithError("Unable to get bitmap: " + e.localizedMessage)
                    return Unit
                }
                if (bitmap == null) {
                    activity.finishIntentWithError("Document bitmap is null.")
                    return Unit
                }
                val corners: DocumentCorners = try {
                    val points = activity.getDocumentCorners(bitmap)
                    // A corner list with fewer than four entries, or entries that are not
                    // CornerPoint, throws here and is reported by the catch below.
                    val topLeftCorner = points[0] as CornerPoint
                    val topRightCorner = points[1] as CornerPoint
                    val bottomLeftCorner = points[2] as CornerPoint
                    val bottomRightCorner = points[3] as CornerPoint
                    // DocumentCorners takes bottom-right before bottom-left, the reverse of their
                    // order in points.
                    DocumentCorners(
                        Utils.toPointF(topLeftCorner),
                        Utils.toPointF(topRightCorner),
                        Utils.toPointF(bottomRightCorner),
                        Utils.toPointF(bottomLeftCorner)
                    )
                } catch (e: Exception) {
                    activity.finishIntentWithError("unable to get document corners: " + e.message)
                    return Unit
                }
                // The document is stored before the preview is built, so it stays set even if the
                // preview step then fails and the activity finishes with an error.
                activity.document = ScannedPhoto(originalPhotoPath, bitmap.height, corners)
                try {
                    // The preview bounds are fitted to the bitmap within the full screen size, and
                    // the corner mapping below reads them back.
                    activity.imageView.setImagePreviewBounds(bitmap, activity.screenBounds().width(), activity.screenBounds().height())
                    activity.imageView.setImage(bitmap)
                    val imagePreviewBounds = activity.imageView.getImagePreviewBounds()
                    // Scale the detected corners from bitmap space to the preview.
                    val previewCorners = corners.mapToPreview(
                        imagePreviewBounds,
                        imagePreviewBounds.height() / bitmap.height
                    )
                    // The cropper receives corners in preview coordinates, scaled by the
                    // preview-to-bitmap height ratio.
                    activity.imageView.setCropper(previewCorners)
                } catch (e: Exception) {
                    activity.finishIntentWithError("unable get image preview ready: " + e.message)
                    return Unit
                }
                return Unit
            }
            else -> {
                // arg must be a KTypeProjection, and its string form is returned.
                return (arg as KTypeProjection).toString()
            }
        }
    }
}
