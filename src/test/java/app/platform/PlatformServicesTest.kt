/*
 * Checks PlatformServices, which takes a mode number and answers for several platform-facing
 * interfaces at once. The tests cover building a component from a ComponentLookup, reading
 * resources by name, list preference summaries, camcorder profiles, session support and the clock.
 * Every check runs against the Robolectric application context.
 */
package app.platform

import android.content.Context
import android.media.CamcorderProfile
import androidx.preference.ListPreference
import org.robolectric.RuntimeEnvironment
import base.SessionConfig
import com.google.mlkit.common.sdkinternal.b_2
import com.google.mlkit.common.sdkinternal.o_2
import components.ComponentContext
import components.ComponentLookup
import defaults.DefaultComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCamcorderProfile

@RunWith(RobolectricTestRunner::class)
class PlatformServicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun createBuildsTheComponentOfItsMode() {
        val container = ComponentLookup(mapOf(Context::class.java to context))
        // Modes 2, 3 and 0 build different components, and mode 0's keeps the very Context
        // registered in the container.
        assertTrue(PlatformServices(2).create(container) is DefaultComponent)
        assertTrue(PlatformServices(3).create(container) is b_2)
        assertSame(context, (PlatformServices(0).create(container) as o_2).context)
        // A container that is not a ComponentLookup is expected to fail with ClassCastException.
        assertThrows(ClassCastException::class.java) {
            PlatformServices(2).create(object : ComponentContext {})
        }
    }

    @Test
    fun resourcesAreResolvedByName() {
        val services = PlatformServices(0)
        // The results follow ResourceValues: a known integer name yields its value and an unknown
        // name yields 0.
        assertEquals(999, services.resolveInt(context, "status_bar_notification_info_maxnum"))
        assertEquals(0, services.resolveInt(context, "no_such_integer"))
        // A bool resource that exists overrides the default in either direction, coded as 1 or 0;
        // only a missing name falls back to the default.
        assertEquals(1, services.resolveBoolean(context, "abc_config_actionMenuItemAllCaps", false))
        assertEquals(0, services.resolveBoolean(context, "abc_allow_stacked_button_bar", true))
        assertEquals(1, services.resolveBoolean(context, "no_such_bool", true))
    }

    @Test
    fun listSummaryIsTheChosenEntryOrNotSet() {
        val list = ListPreference(context)
        list.entries = arrayOf("Letter", "A4")
        list.entryValues = arrayOf("letter", "a4")
        // With no value chosen the summary is "Not set"; once "a4" is chosen it becomes the entry
        // at the same index, "A4".
        assertEquals("Not set", PlatformServices(0).getSummary(list))
        list.value = "a4"
        assertEquals("A4", PlatformServices(0).getSummary(list))
    }

    @Test
    fun camcorderProfilesAndClockComeFromThePlatform() {
        val services = PlatformServices(0)
        assertFalse(services.hasCamcorderProfile(0, CamcorderProfile.QUALITY_HIGH))
        val profile = ShadowCamcorderProfile.createProfile(10, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
        // The shadow registers a profile for camera 0 at high quality, after which both the check
        // and the lookup see it.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, profile)
        assertTrue(services.hasCamcorderProfile(0, CamcorderProfile.QUALITY_HIGH))
        assertEquals(profile.videoFrameWidth, services.getCamcorderProfile(0, CamcorderProfile.QUALITY_HIGH).videoFrameWidth)
        // An empty session is reported as unsupported.
        assertFalse(services.isSessionConfigSupported(SessionConfig(emptyList())))

        val before = System.currentTimeMillis()
        val now = services.currentTimeMillis()
        // The reading must fall between two system clock reads taken around it.
        assertTrue(now >= before && now <= System.currentTimeMillis())
    }
}
