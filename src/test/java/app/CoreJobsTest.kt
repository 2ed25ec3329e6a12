/*
 * Pins the results of small shared helpers under Robolectric, using concrete inputs and expected
 * outputs. The tests cover SDK version checks, a fixed-size object pool, mapping document corners
 * onto a preview, a live value that switches between sources, callback kinds, and string and range
 * helpers. The first test rewrites Build.VERSION fields through reflection so the version checks
 * can be stepped across releases.
 */
package app

import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.compat.BuildVersionCompat
import app.pool.SynchronizedPool
import app.scan.DocumentCorners
import app.util.DerivedLiveData
import app.util.ScannerCallbackFunction
import base.ResultHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import kotlin.reflect.KTypeProjection
import kotlin.reflect.typeOf

@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {
    @Test
    fun sdkVersionChecksFollowTheBuild() {
        // On the default Robolectric build both release checks hold, while a codename check
        // against "A" does not.
        assertTrue(BuildVersionCompat.isAtLeastTiramisu)
        assertTrue(BuildVersionCompat.isAtLeastVanillaIceCream)
        assertFalse(BuildVersionCompat.isCodenameAtLeast("A"))

        // At SDK 34 with a non-release codename, Tiramisu still holds but VanillaIceCream does not
        // until the codename itself names VanillaIceCream, so the newer check also accepts a
        // matching preview codename.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 34)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "CODENAME", "UpsideDownCake")
        assertTrue(BuildVersionCompat.isAtLeastTiramisu)
        assertFalse(BuildVersionCompat.isAtLeastVanillaIceCream)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "CODENAME", "VanillaIceCream")
        assertTrue(BuildVersionCompat.isAtLeastVanillaIceCream)
    }

    @Test
    fun poolHandsBackTheLastReleasedUpToItsSize() {
        // A new pool is empty, so acquire returns null.
        val pool = SynchronizedPool()
        assertNull(pool.acquire())
        // Thirteen distinct objects, one more than the pool is expected to hold.
        val items = List(13) { Any() }
        items.take(12).forEach { assertTrue(pool.release(it)) }
        // The thirteenth release finds the pool full and returns false instead of throwing.
        assertFalse(pool.release(items[12]))
        // Releasing items[11] again throws even though the pool is full, so the duplicate check
        // must run before the size check, as it does in simplepool.Pool.release.
        assertThrows(IllegalStateException::class.java) { pool.release(items[11]) }
        // The last released instance comes back first: items[11], then items[10].
        assertSame(items[11], pool.acquire())
        assertSame(items[10], pool.acquire())
        assertThrows(IllegalArgumentException::class.java) { simplepool.Pool<Any>(0) }
    }

    @Test
    fun cornersAreScaledThenMovedToThePreview() {
        val corners = DocumentCorners(PointF(1f, 2f), PointF(10f, 2f), PointF(10f, 20f), PointF(1f, 20f))
        // Each corner is scaled by 2 and then shifted by the rect's left and top, so top-left
        // (1,2) becomes (2+5, 4+7) = (7,11) and bottom-right (10,20) becomes (25,47); shifting
        // first would give (12,18) instead.
        val preview = corners.mapToPreview(RectF(5f, 7f, 100f, 100f), 2f)
        assertEquals(PointF(7f, 11f), preview.topLeftCorner)
        assertEquals(PointF(25f, 47f), preview.bottomRightCorner)
        // The source corners keep their values, so mapToPreview returns a new object.
        assertEquals(PointF(1f, 2f), corners.topLeftCorner)
    }

    @Test
    fun derivedValueFollowsTheCurrentSourceOnly() {
        val derived = DerivedLiveData("initial")
        assertEquals("initial", derived.value)
        val seen = ArrayList<Any?>()
        // The initial value is readable at once but is never delivered to this observer; seen only
        // collects values from the current source.
        derived.observeForever(Observer { seen.add(it) })
        val first = MutableLiveData<Any?>()
        val second = MutableLiveData<Any?>()
        derived.switchSource(first)
        first.value = "a"
        // After the switch, first is no longer followed, so its "b" is dropped while second's "c"
        // reaches the observer and becomes the value.
        derived.switchSource(second)
        first.value = "b"
        second.value = "c"
        assertEquals(listOf("a", "c"), seen)
        assertEquals("c", derived.value)
    }

    @Test
    fun callbackKindsReadAResultAndATypeArgument() {
        // Kind 1 returns the result carried by a ResultHolder, ignoring the argument passed to
        // invoke.
        assertEquals("scan", ScannerCallbackFunction(ResultHolder("scan"), 1).invoke(null))
        // Kind 4 renders a type projection as "*" for a star, or with its variance prefix, as in
        // "in kotlin.String".
        assertEquals("*", ScannerCallbackFunction(null, 4).invoke(KTypeProjection.STAR))
        assertEquals("in " + typeOf<String>(), ScannerCallbackFunction(null, 4).invoke(KTypeProjection.contravariant(typeOf<String>())))
    }

    @Test
    fun stringHelpers() {
        assertEquals("a-b", replace("a+b", "+", "-"))
        // Splitting breaks at any one of the given delimiter characters.
        assertEquals(listOf("a", "b", "c"), split("a,b;c", charArrayOf(',', ';')))
        assertTrue(startsWithMinus("-1") && startsWith("file", "fi") && contains('x', "axe") && containsSlash("a/b") && endsWith('z', "az") && endsWith("a.pdf", ".pdf"))
        // With no dollar sign the whole string comes back, so "1" stays "1".
        assertEquals("1" to "abc", substringAfterDollar("1") to substringAfterDollar("x\$abc"))
        // Only the first "=" splits, which leaves "b=c".
        assertEquals("b=c", substringAfter("a=b=c", "="))
        // Without a dot this variant gives an empty string, whereas substringAfterLastDot returns
        // the whole name and substringBeforeLastDot also returns it unchanged.
        assertEquals("" to "pdf", substringAfterLastDotOrEmpty("name") to substringAfterLastDotOrEmpty("a.b.pdf"))
        assertEquals("name" to "pdf", substringAfterLastDot("name") to substringAfterLastDot("a.pdf"))
        assertEquals("a.b" to "name", substringBeforeLastDot("a.b.pdf") to substringBeforeLastDot("name"))
        assertEquals("bc", dropFirst("abc"))
        assertTrue(equalsIgnoreCase("PDF", "pdf"))
        assertEquals(2 to 1, lastIndex("abc") to indexOfSlash("a/b/c"))
        // Both calls look for '/' with a third argument of 2; a last argument of 2 yields the
        // first slash at 1, while 0 yields the slash at 3.
        assertEquals(1 to 3, indexOf("a/b/c", '/', 2, 2) to indexOf("a/b/c", '/', 2, 0))
        // Padding only lengthens: "7" becomes "007", while "1234", already longer than 3, is
        // returned whole.
        assertEquals("007" to "1234", padStartWithZeros(3, "7") to padStartWithZeros(3, "1234"))
        // The eight characters from index 1 of "-infinity" spell "infinity"; "inf" has only three,
        // so it cannot match.
        assertTrue(regionMatchesInfinity("-infinity", 1, 8))
        assertFalse(regionMatchesInfinity("inf", 0, 8))
        assertEquals("/sdcard/a.jpg", removeFilePrefix("file:///sdcard/a.jpg"))
        assertEquals("[][]", arrayBrackets(2))
        // The platform's separator character is turned into '/'.
        assertEquals("a/b", toSlashSeparators("a" + java.io.File.separatorChar + "b"))
    }

    @Test
    fun rangeHelpers() {
        // coerceInZeroTo clamps into 0..max, so -3 gives 0 and 15 gives 10; a negative max is
        // rejected with IllegalArgumentException.
        assertEquals(listOf(0, 5, 10), listOf(kotlin.ranges.coerceInZeroTo(-3, 10), kotlin.ranges.coerceInZeroTo(5, 10), kotlin.ranges.coerceInZeroTo(15, 10)))
        assertThrows(IllegalArgumentException::class.java) { kotlin.ranges.coerceInZeroTo(1, -1) }
        assertEquals(9L, kotlin.ranges.coerceIn(12L, 3L..9L))
        // Both zero-to-one ranges include 1.0 and exclude values just outside either end.
        assertTrue(0.5 in kotlin.ranges.zeroToOneDouble() && 1.5 !in kotlin.ranges.zeroToOneDouble())
        assertTrue(1.0f in kotlin.ranges.zeroToOneFloat() && -0.1f !in kotlin.ranges.zeroToOneFloat())
        // Stepping 1..8 by 3 gives 1, 4 and 7, because the next value, 10, is past 8.
        assertEquals(listOf(1, 4, 7), kotlin.ranges.step(1..8, 3).toList())
    }
}
