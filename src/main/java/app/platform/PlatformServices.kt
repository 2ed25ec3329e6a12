/*
 * Implements several service interfaces in one class, mostly by passing straight to platform
 * calls: camcorder profile lookup, the system clock, resource values through ResourceValues, and
 * list-preference summaries. create builds a component chosen by mode, reading a dependency from
 * the container first. Session configurations are always reported unsupported. A companion field
 * holds one shared instance that any caller may set.
 */
package app.platform

import android.content.Context
import android.media.CamcorderProfile
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import base.SessionConfig
import bridge.ServiceBridge
import camcorder.CameraCapabilities
import clock.Clock
import com.google.mlkit.common.sdkinternal.a_2
import com.google.mlkit.common.sdkinternal.b_2
import com.google.mlkit.common.sdkinternal.i
import com.google.mlkit.common.sdkinternal.o_2
import components.ComponentContext
import components.ComponentFactory
import components.ComponentLookup
import defaults.DefaultComponent
import resolver.ResourceResolver
import resolver.ResourceValues
import summary.SummaryProvider

open class PlatformServices(
    val mode: Int
) : ComponentFactory,
    CameraCapabilities,
    Clock,
    ResourceResolver,
    SummaryProvider,
    ServiceBridge {

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun isSessionConfigSupported(sessionConfig: SessionConfig): Boolean {
        return false
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun create(container: ComponentContext): Any {
        // Mode 2 yields DefaultComponent(0), mode 3 yields b_2(), and every other mode yields an
        // o_2 built from the container's Context. The container must be a ComponentLookup, or the
        // cast throws ClassCastException.
        return when (mode) {
            2 -> {
                // The dependency is resolved from the container but not passed on.
                (container as ComponentLookup).get(i::class.java)

                DefaultComponent(0)
            }

            3 -> {
                // The dependency is resolved from the container but not passed on.
                (container as ComponentLookup).get(a_2::class.java)

                b_2()
            }

            else -> {
                val context = (container as ComponentLookup)
                    .get(Context::class.java) as Context

                o_2(context)
            }
        }
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun resolveInt(context: Context, key: String): Int {
        return ResourceValues.getInt(
            context,
            key
        )
    }

    override fun getSummary(preference: Preference): CharSequence? {
        // The cast throws ClassCastException unless the preference is a ListPreference.
        val listValue = preference as ListPreference

        // A null or empty entry is shown as the not_set string rather than as blank text.
        if (TextUtils.isEmpty(listValue.entry)) {
            return listValue.context.getString(R.string.not_set)
        }
        return listValue.entry
    }

    override fun resolveBoolean(
        context: Context,
        key: String,
        defaultValue: Boolean
    ): Int {
        return ResourceValues.getBoolean(
            context,
            key,
            defaultValue
        )
    }

    companion object {
        /**
         * Null until some caller assigns it; nothing here guards concurrent writes.
         */
        var sharedInstance: PlatformServices? = null
    }
}
