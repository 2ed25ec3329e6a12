package result

import java.io.Serializable

/**
 * Receives the outcome of an operation.
 */
interface ResultSink {
    fun sendError(errorCode: String?, hashMap: HashMap<*, *>?)

    fun sendSuccess(results: Serializable?)
}
