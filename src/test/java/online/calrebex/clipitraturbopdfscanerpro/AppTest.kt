/*
 * Robolectric tests that drive MainActivity, the scanning plugin and the fallback scanner screen
 * through their activity lifecycles and result intents. The first test follows a registry-bound
 * entry from creation to destruction. The second checks the intent the plugin launches. The last
 * two feed the scanner screen a camera result: one a drawn photo, the other none at all.
 */
package online.calrebex.clipitraturbopdfscanerpro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.Lifecycle
import app.lifecycle.ObserverEntry
import app.lifecycle.ObserverRegistry
import biz.cunning.cunning_document_scanner.fallback.DocumentScannerActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scanner.DocumentScannerPlugin

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun appStartsAndBindsEntriesToItsLifecycle() {
        var dispatched = 0
        // The lambda counts each dispatch, and the test expects three by the time the activity is
        // destroyed.
        val registry = ObserverRegistry { dispatched++ }
        val entry = ObserverEntry()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // The entry is registered while the activity is only created, with STARTED as its state.
        registry.addObserver(entry, controller.get(), Lifecycle.State.STARTED)

        controller.start().resume()
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
        // After resume the entry is expected among the observers; pause and stop must empty that
        // list, and destroy must drop it from the registered set as well.
        assertEquals(listOf(entry), registry.observers)
        controller.pause().stop()
        assertTrue(registry.observers.isEmpty())
        controller.destroy()
        assertFalse(entry in registry.registered)
        assertEquals(3, dispatched)
    }

    @Test
    fun scanStartsTheScannerScreenForResult() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val plugin = DocumentScannerPlugin(activity)
        // Result declares only error, so no success reply can be checked here.
        plugin.scan(3, object : MethodChannel.Result {
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = Unit
        })

        // The shadow hands back the earliest intent started for a result that has not yet been
        // taken.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3548984, started.requestCode)
        assertEquals(DocumentScannerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(3, started.intent.getIntExtra(DocumentScannerActivity.EXTRA_PAGE_LIMIT, 0))
    }

    /**
     * setup runs onCreate, which reads the page limit and at once starts the camera intent.
     */
    private fun scannerScreen(pageLimit: Int): DocumentScannerActivity {
        val intent = android.content.Intent().putExtra(DocumentScannerActivity.EXTRA_PAGE_LIMIT, pageLimit)
        return Robolectric.buildActivity(DocumentScannerActivity::class.java, intent).setup().get()
    }

    @Test
    fun capturedPhotoIsShownForCroppingWithItsCorners() {
        val activity = scannerScreen(1)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        photo.eraseColor(Color.WHITE)
        // The photo is white with a black block at x 20..59, y 10..29. Pixel (0,0) is white, so
        // the corner scan yields (20,10) to (59,29).
        for (x in 20..59) for (y in 10..29) photo.setPixel(x, y, Color.BLACK)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, android.content.Intent().putExtra("data", photo))

        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.new_photo_button).visibility)
        val corners = activity.document!!.corners
        assertEquals(android.graphics.PointF(20f, 10f), corners.topLeftCorner)
        assertEquals(android.graphics.PointF(59f, 29f), corners.bottomRightCorner)
        val bounds = activity.imageView.getImagePreviewBounds()
        // A fit keeps the aspect ratio, so the height scale applied to the 100-pixel width must
        // give the preview width.
        val scale = bounds.height() / 50
        assertEquals(100 * scale, bounds.width(), 0.01f)
        val shown = activity.imageView.corners!!.bottomLeftCorner
        // Corners are drawn in preview coordinates: photo point (20,29) is scaled and then offset
        // by the preview's top-left.
        assertEquals(android.graphics.PointF(bounds.left + 20 * scale, bounds.top + 29 * scale), shown)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun photoThatCannotBeReadEndsTheScreenWithItsError() {
        val activity = scannerScreen(3)
        // A null result leaves no bitmap, so the screen deletes its photo file before the callback
        // runs.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.new_photo_button).visibility)
        assertTrue(activity.isFinishing)
        assertEquals("Document bitmap is null.", shadowOf(activity).resultIntent.getStringExtra(DocumentScannerActivity.EXTRA_ERROR))
        // No document is kept when the photo cannot be read.
        assertNull(activity.document)
    }
}
