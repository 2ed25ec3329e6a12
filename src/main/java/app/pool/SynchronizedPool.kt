/*
 * Wraps a Pool built with 12 so that acquire and release each run under one shared lock object,
 * serializing access across threads.
 */
package app.pool

import simplepool.Pool

class SynchronizedPool : Pool <Any> (12) {
    val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
