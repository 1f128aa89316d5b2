package pool

/**
 * [SimplePool] whose release and acquire are guarded by a lock.
 */
class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {

    private val lock = Any()

    /**
     * The duplicate check and the insert run under the same lock, so two threads cannot both add
     * one instance.
     */
    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
