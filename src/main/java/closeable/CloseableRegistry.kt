/*
 * Holds a lock, a volatile disposed flag, closeables keyed by string in insertion order, and an
 * ordered set of tag closeables. The companion's closeQuietly passes any non-null closeable to
 * n8_2.c and does nothing for null.
 */
package closeable

import com.applovin.impl.n8_2
import sync.SynchronizedLock

class CloseableRegistry {
    private val lock = SynchronizedLock()
    @Volatile
    private var disposed = false
    private val closeables = LinkedHashMap<String, AutoCloseable>()
    private val tags = LinkedHashSet<AutoCloseable>()

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    n8_2.c(closeable)
                } catch (e: Exception) {
                    // Any exception from that call is rethrown wrapped in a RuntimeException, so
                    // callers see it as unchecked.
                    throw RuntimeException(e)
                }
            }
        }
    }
}
