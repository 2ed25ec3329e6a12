package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.ActionRunnable
import collection.SourceMap
import common.Utils

public class DerivedLiveData(initialValue: Any?) : MutableLiveData<Any?>() {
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
    override fun getValue(): Any? {
        // currentValue is a val set from the constructor, so while no source is set this always
        // returns the initial value.
        val source = currentSource ?: return currentValue
        return source.value
    }

    @JvmField
    var currentSource: LiveData<*>? = null

    override fun onActive() {
        val iterator = sources.iterator()
        while (iterator.hasNext()) {
            val source = iterator.next().value
            source.liveData.observeForever(source)
        }
    }

    override fun onInactive() {
        val iterator = sources.iterator()
        while (iterator.hasNext()) {
            iterator.next().value.unplug()
        }
    }

    fun switchSource(liveDataSource: LiveData<*>) {
        // The previous source is taken out of sources and its entry is unplugged before the new
        // source replaces it. This is skipped when no source is set yet.
        currentSource?.let { sources.remove(it)?.unplug() }
        currentSource = liveDataSource
        // The new source is handed to Utils.runTask as an ActionRunnable instead of being
        // processed inline.
        Utils.runTask(ActionRunnable(9, this, liveDataSource))
    }
}
