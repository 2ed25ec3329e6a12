package collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.Source

/**
 * Each source of a derived live value, with its entry.
 */
class SourceMap : LinkedHashMap<LiveData<*>, Source>()
