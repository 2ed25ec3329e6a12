package app.util

import androidx.lifecycle.C_2
import androidx.lifecycle.D_2
import base.ActionRunnable
import collection.SourceMap
import common.Utils

public class DerivedLiveData(initialValue: Any?) : D_2() {
    @JvmField
    var sources = SourceMap()

    @JvmField
    val currentValue: Any? = initialValue

    @JvmField
    val mapFunction = MappingFunction(0)

    @JvmField
    val initialValue: Any? = initialValue

    /**
     * Returns the current source's value, or [currentValue] while no source is set.
     */
    override fun d(): Any? {
        // currentValue is a val set from the constructor, so while no source is set this always
        // returns the initial value.
        val source = currentSource ?: return currentValue
        return source.d()
    }

    @JvmField
    var currentSource: D_2? = null

    override fun g() {
        val iterator = sources.iterator()
        while (iterator.hasNext()) {
            val source = (iterator.next() as Map.Entry<*, *>).value as C_2
            source.a.f(source)
        }
    }

    override fun h() {
        val iterator = sources.iterator()
        while (iterator.hasNext()) {
            ((iterator.next() as Map.Entry<*, *>).value as C_2).a()
        }
    }

    fun switchSource(liveDataSource: D_2) {
        // The previous source is taken out of sources and its entry's a() is called before the new
        // source replaces it. This is skipped when no source is set yet.
        currentSource?.let { (sources.remove(it) as C_2?)?.a() }
        currentSource = liveDataSource
        // The new source is handed to Utils.runTask as an ActionRunnable instead of being
        // processed inline.
        Utils.runTask(ActionRunnable(9, this, liveDataSource))
    }
}
