/*
 * Exercises SqlOperation, whose arguments and result sink come from a subclass, together with the
 * static helpers it carries: SVG path parsing, camera use case simulation, futures built from a
 * Resolver, platform and theme lookups, and value conversions. The private Operation subclass
 * reads its arguments from a map and hands results to a ResultSink that the test records. Several
 * tests assign static fields of SqlOperation, such as the adapter provider and the feature caches,
 * before calling the helpers that read them, so the order of those steps within a test matters.
 */
package app.util

import adapter.AdapterException
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.coordinatorlayout.widget.CoordinatorLayout
import base.CameraUseCaseAdapterProvider
import base.SessionConfig
import camera.stream.CameraInfoInternal
import camera.stream.CameraInternal
import camera.stream.CameraRepository
import camera.stream.ConfigSize
import camera.stream.ConfigType
import camera.stream.SurfaceConfig
import concurrent.Completer
import concurrent.Resolver
import config.CameraCoordinator
import device.ConfigFactory
import feature.FeatureGroup
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.ResultSink
import support.SpecsCalculator
import java.io.Serializable
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class SqlOperationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The caller's side of an operation: its arguments and the sink its results go to. */
    private class Operation(type: Int, val arguments: Map<String, Any?>, val sink: ResultSink) : SqlOperation(type) {
        // A name absent from the map yields null.
        override fun getArgument(name: String) = arguments[name]
        override fun getSqlName() = "execute"
        override fun getResultSink() = sink
        override fun applyInputFilters(inputFilters: Array<InputFilter>) = TODO()
        override fun getChildOffsetX(offset: Int, child: View?) = TODO()
        override fun getChildOffsetY(top: Int, child: View?) = TODO()
        override fun getChildTopOffset(child: View) = TODO()
        override fun getMinimumOffset() = TODO()
        override fun getMinHeight() = TODO()
        override fun getMaxHeight() = TODO()
        override fun wrapTransformation(method: TransformationMethod?) = TODO()
        override fun isDraggable() = TODO()
        override fun isFlinging() = TODO()
        override fun canFlingTo(y: Float) = TODO()
        override fun isChildCaptured(child: View) = TODO()
        override fun canSettleTo(left: Float, top: Float) = TODO()
        override fun onStateChanged(state: Int) = TODO()
        override fun onPositionChanged(child: View?, left: Int, top: Int) = TODO()
        override fun onReleased(child: View?, yvel: Float, y: Float) = TODO()
        override fun setHorizontalDrag(draggable: Boolean) = TODO()
        override fun setVerticalDrag(draggable: Boolean) = TODO()
        override fun setNestedScroll(nestedScroll: Boolean) = TODO()
        override fun setFlingEnabled(flingEnabled: Boolean) = TODO()
        override fun shouldDismiss(child: View, yvel: Float) = TODO()
        override fun tryCaptureChild(pointerId: Int, child: View) = TODO()
        override fun getSwipeRange(parent: CoordinatorLayout?) = TODO()
        override fun getState() = TODO()
        override fun getPeekHeight() = TODO()
        override fun getAnchorFraction(childCount: Int) = TODO()
        override fun getMarginStart(marginLayoutParams: ViewGroup.MarginLayoutParams) = TODO()
        override fun setMarginOffsets(marginLayoutParams: ViewGroup.MarginLayoutParams, left: Int, right: Int) = TODO()
    }

    @Test
    fun operationSendsItsResultsToTheSinkAndDescribesItself() {
        val sent = ArrayList<Any?>()
        val sink = object : ResultSink {
            override fun sendError(errorCode: String?, hashMap: HashMap<*, *>?) { sent.add(errorCode) }
            override fun sendSuccess(results: Serializable?) { sent.add(results) }
        }
        // Type 5, with an sql argument and a Boolean noResult flag.
        val operation = Operation(5, mapOf("sql" to "SELECT 1", "noResult" to true), sink)
        // sendError passes its code and sendSuccess passes its results to the sink, and the sink
        // records them in call order.
        operation.sendError("sqlite_error", null)
        operation.sendSuccess(arrayListOf(1))
        assertEquals(listOf("sqlite_error", arrayListOf(1)), sent)
        // For type 5 the text is the sql name, then the sql argument, then a part that is null for
        // these arguments.
        assertEquals("execute SELECT 1 null", operation.toString())
        assertTrue(operation.hasNoResult())
        // Only a real Boolean true counts; the string "true" does not.
        assertFalse(Operation(5, mapOf("noResult" to "true"), sink).hasNoResult())
        // Type 1 falls back to the default Object text of class name and hash.
        assertTrue(Operation(1, emptyMap(), sink).toString().startsWith("app.util.SqlOperationTest\$Operation@"))
    }

    @Test
    fun svgPathDataIsSplitIntoNodesAndCopiedDeeply() {
        // "M100.5-100.4" splits at the minus into 100.5 and -100.4; ".5.5" gives 0.5 and 0.5
        // because a second dot starts a new number; the minus in "1e-2" belongs to the exponent,
        // giving 0.01; and the comma separates 3.
        val nodes = SqlOperation.parseSvgPath("M100.5-100.4l.5.5 1e-2,3z")
        assertEquals("Mlz", nodes.map { it.type }.joinToString(""))
        assertArrayEquals(floatArrayOf(100.5f, -100.4f), nodes[0].params, 0f)
        assertArrayEquals(floatArrayOf(0.5f, 0.5f, 0.01f, 3f), nodes[1].params, 0f)
        // The closing z carries no numbers.
        assertEquals(0, nodes[2].params.size)
        val copies = SqlOperation.deepCopyPathNodes(nodes)
        assertEquals('l', copies[1].type)
        assertArrayEquals(nodes[1].params, copies[1].params, 0f)
        // The copy has equal numbers in a distinct array, so editing one leaves the other
        // unchanged.
        assertNotSame(nodes[1].params, copies[1].params)
        // The unexpected '#' between numbers makes parsing throw.
        assertThrows(RuntimeException::class.java) { SqlOperation.parseSvgPath("M1#2") }
    }

    @Test
    fun useCasesFitACameraOnlyWithinItsCombinations() {
        // The two combinations are (PRIV, JPEG) and (PRIV at RECORD, JPEG_R); the spec lookup
        // below shows that the second's JPEG_R config is at MAXIMUM.
        val combinations = SqlOperation.createSurfaceConfigs(ConfigSize.RECORD, ConfigSize.MAXIMUM)
        assertEquals(listOf(ConfigType.PRIV, ConfigType.JPEG, ConfigType.PRIV, ConfigType.JPEG_R),
            combinations.flatMap { c -> c.configs.map { it.type } })
        assertEquals(ConfigSize.RECORD, combinations[1].configs[0].size)

        val info = CameraInfoInternal("0", combinations, 30)
        val preview = SurfaceConfig.create(ConfigType.PRIV, ConfigSize.PREVIEW)
        val capture = SurfaceConfig.create(ConfigType.JPEG_R, ConfigSize.MAXIMUM)
        val session = SessionConfig(listOf(preview))
        // With no adapter provider set, simulating is expected to fail with IllegalStateException.
        SqlOperation.cameraUseCaseAdapterProvider = null
        assertThrows(IllegalStateException::class.java) { SqlOperation.simulateAddUseCases(info, session, null) }

        SqlOperation.cameraUseCaseAdapterProvider = CameraUseCaseAdapterProvider(
            CameraRepository(listOf(CameraInternal(info))), ConfigFactory(), CameraCoordinator(), SpecsCalculator())
        // The session's preview plus the feature's JPEG_R capture fits the second combination, so
        // this call returns normally.
        SqlOperation.simulateAddUseCases(info, session, FeatureGroup(listOf(capture)))
        // In the search, the first combination has no JPEG_R config, so match returns null; in the
        // second, preview (PRIV, PREVIEW) takes PRIV at RECORD because RECORD is not smaller, and
        // capture takes configs[1]. The frame rate of 30 comes straight from the camera info.
        val result = SpecsCalculator().getSuggestedStreamSpecs(info, listOf(preview, capture))
        assertSame(combinations[1].configs[1], result.useCaseStreamSpecs[capture])
        assertEquals(30, result.maxSupportedFrameRate)
        // The feature adds a second PRIV stream, but each combination holds only one PRIV config,
        // so the spec search's IllegalArgumentException arrives as the cause of an
        // AdapterException.
        val twoPreviews = FeatureGroup(listOf(SurfaceConfig.create(ConfigType.PRIV, ConfigSize.VGA)))
        val error = assertThrows(AdapterException::class.java) { SqlOperation.simulateAddUseCases(info, session, twoPreviews) }
        assertTrue(error.cause is IllegalArgumentException)
        assertThrows(AdapterException::class.java) {
            // A lone PRIV stream at MAXIMUM is also expected to fail, which requires every PRIV
            // config here to be smaller than MAXIMUM.
            SqlOperation.simulateAddUseCases(info, SessionConfig(listOf(SurfaceConfig.create(ConfigType.PRIV, ConfigSize.MAXIMUM))), null)
        }
        // The repository holds only camera "0", so camera "1" fails the lookup with an
        // IllegalArgumentException that is not wrapped, as CameraRepository.getCamera throws for
        // an unknown id.
        assertThrows(IllegalArgumentException::class.java) {
            SqlOperation.simulateAddUseCases(CameraInfoInternal("1", combinations, 30), session, null)
        }
    }

    @Test
    fun futureIsCompletedThroughTheCompleter() {
        var completer: Completer? = null
        // The resolver completes the future at once, and its non-null return becomes the
        // completer's tag, as Resolver describes.
        val future = SqlOperation.executeAsync(object : Resolver {
            override fun attachCompleter(completer: Completer): Any? {
                completer.set("scanned")
                return "scan job"
            }
        })
        assertEquals("scanned", future.get())

        val pending = SqlOperation.executeAsync(object : Resolver {
            override fun attachCompleter(c: Completer): Any? = null.also { completer = c }
        })
        // When the resolver returns null, the tag is still set, to a Class object.
        assertTrue(completer!!.tag is Class<*>)
        // Cancelling the pending future succeeds and completes the completer's cancellationFuture,
        // as SafeFuture.cancel does.
        assertTrue(pending.cancel(true))
        assertTrue(completer!!.cancellationFuture!!.isDone)

        val failed = SqlOperation.executeAsync(object : Resolver {
            override fun attachCompleter(completer: Completer): Any? = throw IllegalStateException("no camera")
        })
        // An exception thrown inside attachCompleter fails the future rather than escaping
        // executeAsync, and get wraps it in ExecutionException.
        val error = assertThrows(ExecutionException::class.java) { failed.get() }
        assertEquals("no camera", error.cause!!.message)
    }

    @Test
    fun platformHelpers() {
        // Both cached feature fields start from null in this test.
        SqlOperation.cachedCnGoogleFeature = null
        SqlOperation.cachedWatchFeature = null
        assertFalse(SqlOperation.isWatchDevice(context))
        // Setting only the cn.google feature leaves the answer false, even after its cached field
        // is cleared again.
        shadowOf(context.packageManager).setSystemFeature("cn.google", true)
        assertFalse(SqlOperation.isWatchDevice(context))
        SqlOperation.cachedCnGoogleFeature = null
        assertFalse(SqlOperation.isWatchDevice(context))
        // Once the watch feature is set and its cached field is cleared, the answer turns true.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
        SqlOperation.cachedWatchFeature = null
        assertTrue(SqlOperation.isWatchDevice(context))

        // Robolectric turns the platform's pull off, so this effect answers as the platform would.
        val edgeEffect = object : EdgeEffect(context) {
            var pulled = 0f
            override fun onPullDistance(deltaDistance: Float, displacement: Float) = (deltaDistance / 2).also { pulled += it }
            override fun getDistance() = pulled
        }
        // The subclass halves 0.1 to 0.05, which pullEdgeEffect returns as is;
        // getEdgeEffectDistance then reads the same running total.
        assertEquals(0.05f, SqlOperation.pullEdgeEffect(edgeEffect, 0.1f, 0.5f))
        assertEquals(0.05f, SqlOperation.getEdgeEffectDistance(edgeEffect))

        // The wrapper holds a reader made with the requested width.
        assertEquals(640, SqlOperation.createImageReader(640, 480, ImageFormat.JPEG, 2).imageReader.width)
        assertSame(Looper.getMainLooper(), SqlOperation.getMainHandler()!!.looper)
        // Two calls return the same Handler instance.
        assertSame(SqlOperation.getMainHandler(), SqlOperation.getMainHandler())
    }

    @Test
    fun themeAttributesAreResolvedOrReported() {
        // On the default theme windowIsFloating resolves to false, overriding the true default.
        assertFalse(SqlOperation.resolveBooleanAttribute(context, android.R.attr.windowIsFloating, true))
        val unset = androidx.appcompat.R.attr.colorPrimary
        // colorPrimary is unset here, so the lookup yields null and the boolean lookup falls back
        // to its default.
        assertNull(SqlOperation.resolveThemeAttribute(context, unset))
        assertTrue(SqlOperation.resolveBooleanAttribute(context, unset, true))
        // A missing required attribute throws, with a message that starts with the name passed in.
        val error = assertThrows(IllegalArgumentException::class.java) {
            SqlOperation.resolveRequiredAttribute(unset, context, "ScanButton")
        }
        assertTrue(error.message!!.startsWith("ScanButton requires a value for the online.calrebex"))
        // A reference attribute resolves to a resource id, while a boolean attribute gives -1.
        assertTrue(SqlOperation.getThemeResourceId(context, android.R.attr.activityOpenEnterAnimation) != -1)
        assertEquals(-1, SqlOperation.getThemeResourceId(context, android.R.attr.windowIsFloating))
    }

    @Test
    fun valueHelpers() {
        // clamp limits a value to its bounds; with bounds 8 and 2, where the lower is above the
        // upper, 5 yields 8, the lower bound.
        assertEquals(listOf(10, 0, 5, 8), listOf(SqlOperation.clamp(15, 0, 10), SqlOperation.clamp(-3, 0, 10),
            SqlOperation.clamp(5, 0, 10), SqlOperation.clamp(5, 8, 2)))
        // Copying pads with zeros to a longer length, truncates to a shorter one, and rejects a
        // negative length.
        assertArrayEquals(floatArrayOf(1f, 2f, 0f), SqlOperation.copyFloatArray(floatArrayOf(1f, 2f), 3), 0f)
        assertArrayEquals(floatArrayOf(1f), SqlOperation.copyFloatArray(floatArrayOf(1f, 2f), 1), 0f)
        assertThrows(IllegalArgumentException::class.java) { SqlOperation.copyFloatArray(floatArrayOf(), -1) }
        // A ColorDrawable becomes a list of its color, a ColorStateListDrawable gives back its own
        // list instance, and a GradientDrawable with no color set gives null.
        assertEquals(Color.RED, SqlOperation.toColorStateList(ColorDrawable(Color.RED))!!.defaultColor)
        val list = ColorStateList.valueOf(Color.BLUE)
        assertSame(list, SqlOperation.toColorStateList(ColorStateListDrawable(list)))
        assertNull(SqlOperation.toColorStateList(GradientDrawable()))
    }
}
