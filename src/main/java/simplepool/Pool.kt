package simplepool

/**
 * Keeps up to [maxPoolSize] released instances; the one released last is acquired first.
 */
open class Pool<T : Any>(maxPoolSize: Int) {
    private val pool: Array<Any?>
    private var poolSize = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    /** The instance released last, or null when the pool is empty. */
    open fun acquire(): T? {
        if (poolSize == 0) return null
        poolSize--
        @Suppress("UNCHECKED_CAST")
        val instance = pool[poolSize] as T
        pool[poolSize] = null
        return instance
    }

    /** Returns false when the pool is full. */
    open fun release(instance: T): Boolean {
        check((0 until poolSize).none { pool[it] === instance }) { "Already in the pool!" }
        if (poolSize == pool.size) return false
        pool[poolSize++] = instance
        return true
    }
}
