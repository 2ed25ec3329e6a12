package edge

import android.widget.EdgeEffect

/** Edge effect calls that exist from API 31. */
object EdgeEffectApi31 {
    fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        edgeEffect.onPullDistance(deltaDistance, displacement)

    fun getDistance(edgeEffect: EdgeEffect): Float = edgeEffect.distance
}
