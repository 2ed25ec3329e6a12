package common

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import app.scan.CornerPoint

object Utils {
    /** Runs [runnable] on the main thread: at once when called there, else posted to it. */
    fun runTask(runnable: Runnable) {
        val mainLooper = Looper.getMainLooper()
        if (Looper.myLooper() == mainLooper) runnable.run() else Handler(mainLooper).post(runnable)
    }

    fun toPointF(point: CornerPoint): PointF = PointF(point.x.toFloat(), point.y.toFloat())
}
