package scanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import app.util.ScannerCallbackFunction
import biz.cunning.cunning_document_scanner.fallback.DocumentScannerActivity
import io.flutter.plugin.common.MethodChannel

/**
 * Starts the document scanner for the Flutter side from [activity].
 */
class DocumentScannerPlugin(val activity: Activity) {
    /** The reply pending for the scan that the Flutter side asked for. */
    var result: MethodChannel.Result? = null

    fun scan(pageLimit: Int, result: MethodChannel.Result) {
        this.result = result
        val intent = Intent(activity, DocumentScannerActivity::class.java)
            .putExtra(DocumentScannerActivity.EXTRA_PAGE_LIMIT, pageLimit)
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        ScannerCallbackFunction(this, 2).invoke(pendingIntent.intentSender)
    }
}
