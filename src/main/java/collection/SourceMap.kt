package collection

import androidx.lifecycle.C_2
import androidx.lifecycle.D_2

/**
 * Each source of a derived live value, with its entry.
 */
class SourceMap : LinkedHashMap<D_2, C_2>()
