package edge

import android.widget.EdgeEffect

/** Edge effect calls of the platforms before API 31. */
object EdgeEffectLegacy {
    fun onPull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float) =
        edgeEffect.onPull(deltaDistance, displacement)
}
