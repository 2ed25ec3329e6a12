package display

import android.app.Activity
import android.graphics.Rect

/** The bounds of the activity's window. */
fun Activity.screenBounds(): Rect = windowManager.currentWindowMetrics.bounds
