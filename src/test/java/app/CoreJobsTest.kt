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
        assertTrue(BuildVersionCompat.isAtLeastTiramisu)
        assertTrue(BuildVersionCompat.isAtLeastVanillaIceCream)
        assertFalse(BuildVersionCompat.isCodenameAtLeast("A"))

        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 34)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "CODENAME", "UpsideDownCake")
        assertTrue(BuildVersionCompat.isAtLeastTiramisu)
        assertFalse(BuildVersionCompat.isAtLeastVanillaIceCream)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "CODENAME", "VanillaIceCream")
        assertTrue(BuildVersionCompat.isAtLeastVanillaIceCream)
    }

    @Test
    fun poolHandsBackTheLastReleasedUpToItsSize() {
        val pool = SynchronizedPool()
        assertNull(pool.acquire())
        val items = List(13) { Any() }
        items.take(12).forEach { assertTrue(pool.release(it)) }
        assertFalse(pool.release(items[12]))
        assertThrows(IllegalStateException::class.java) { pool.release(items[11]) }
        assertSame(items[11], pool.acquire())
        assertSame(items[10], pool.acquire())
        assertThrows(IllegalArgumentException::class.java) { simplepool.Pool<Any>(0) }
    }

    @Test
    fun cornersAreScaledThenMovedToThePreview() {
        val corners = DocumentCorners(PointF(1f, 2f), PointF(10f, 2f), PointF(10f, 20f), PointF(1f, 20f))
        val preview = corners.mapToPreview(RectF(5f, 7f, 100f, 100f), 2f)
        assertEquals(PointF(7f, 11f), preview.topLeftCorner)
        assertEquals(PointF(25f, 47f), preview.bottomRightCorner)
        assertEquals(PointF(1f, 2f), corners.topLeftCorner)
    }

    @Test
    fun derivedValueFollowsTheCurrentSourceOnly() {
        val derived = DerivedLiveData("initial")
        assertEquals("initial", derived.value)
        val seen = ArrayList<Any?>()
        derived.observeForever(Observer { seen.add(it) })
        val first = MutableLiveData<Any?>()
        val second = MutableLiveData<Any?>()
        derived.switchSource(first)
        first.value = "a"
        derived.switchSource(second)
        first.value = "b"
        second.value = "c"
        assertEquals(listOf("a", "c"), seen)
        assertEquals("c", derived.value)
    }

    @Test
    fun callbackKindsReadAResultAndATypeArgument() {
        assertEquals("scan", ScannerCallbackFunction(ResultHolder("scan"), 1).invoke(null))
        assertEquals("*", ScannerCallbackFunction(null, 4).invoke(KTypeProjection.STAR))
        assertEquals("in " + typeOf<String>(), ScannerCallbackFunction(null, 4).invoke(KTypeProjection.contravariant(typeOf<String>())))
    }

    @Test
    fun stringHelpers() {
        assertEquals("a-b", A("a+b", "+", "-"))
        assertEquals(listOf("a", "b", "c"), B("a,b;c", charArrayOf(',', ';')))
        assertTrue(C("-1") && D("file", "fi") && m('x', "axe") && n("a/b") && p('z', "az") && q("a.pdf", ".pdf"))
        assertEquals("1" to "abc", E("1") to E("x\$abc"))
        assertEquals("b=c", F("a=b=c", "="))
        assertEquals("" to "pdf", G("name") to G("a.b.pdf"))
        assertEquals("name" to "pdf", H("name") to H("a.pdf"))
        assertEquals("a.b" to "name", I("a.b.pdf") to I("name"))
        assertEquals("bc", o("abc"))
        assertTrue(r("PDF", "pdf"))
        assertEquals(2 to 1, s("abc") to t("a/b/c"))
        assertEquals(1 to 3, u("a/b/c", '/', 2, 2) to u("a/b/c", '/', 2, 0))
        assertEquals("007" to "1234", v(3, "7") to v(3, "1234"))
        assertTrue(w("-infinity", 1, 8))
        assertFalse(w("inf", 0, 8))
        assertEquals("/sdcard/a.jpg", x("file:///sdcard/a.jpg"))
        assertEquals("[][]", y(2))
        assertEquals("a/b", z("a" + java.io.File.separatorChar + "b"))
    }

    @Test
    fun rangeHelpers() {
        assertEquals(listOf(0, 5, 10), listOf(kotlin.ranges.a(-3, 10), kotlin.ranges.a(5, 10), kotlin.ranges.a(15, 10)))
        assertThrows(IllegalArgumentException::class.java) { kotlin.ranges.a(1, -1) }
        assertEquals(9L, kotlin.ranges.b(12L, 3L..9L))
        assertTrue(0.5 in kotlin.ranges.c() && 1.5 !in kotlin.ranges.c())
        assertTrue(1.0f in kotlin.ranges.d() && -0.1f !in kotlin.ranges.d())
        assertEquals(listOf(1, 4, 7), kotlin.ranges.e(1..8, 3).toList())
    }
}
