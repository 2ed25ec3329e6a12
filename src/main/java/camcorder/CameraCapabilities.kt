/*
 * Looks up camcorder profiles by camera id and quality, and answers whether a session config is
 * supported.
 */
package camcorder

import android.media.CamcorderProfile
import base.SessionConfig

interface CameraCapabilities {
    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile

    fun isSessionConfigSupported(sessionConfig: SessionConfig): Boolean

    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean
}
