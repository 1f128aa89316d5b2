package pool

/**
 * Fixed-size pool of reusable objects without synchronization.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {

    /**
     * Slots 0 until size hold pooled instances; slots from size on are null.
     */
    private val items: Array<Any?>
    private var size: Int = 0

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is not positive.
     */
    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Rejects an instance already pooled, compared by identity; when the pool is full the instance
     * is not kept and false is returned.
     */
    override fun release(instance: T): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        // Takes from the top of the stack, so the most recently released instance comes back
        // first.
        if (size > 0) {
            val lastPooledIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = items[lastPooledIndex] as T
            // Clears the slot so the pool holds no reference to an instance it has handed out.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    /**
     * Linear scan, so each release costs up to maxPoolSize identity comparisons.
     */
    private fun isInPool(instance: T): Boolean {
        for (i in 0..size-1) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
