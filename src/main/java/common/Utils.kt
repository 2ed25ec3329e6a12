package common

import android.graphics.PointF
import android.os.Looper
import app.scan.CornerPoint
import app.util.SqlOperation

object Utils {
    /** Runs [runnable] on the main thread: at once when called there, else posted to it. */
    fun runTask(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            SqlOperation.getMainHandler()!!.post(runnable)
        }
    }

    fun toPointF(point: CornerPoint): PointF = PointF(point.x.toFloat(), point.y.toFloat())
}
