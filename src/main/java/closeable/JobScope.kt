/*
 * Coroutine scope that is also AutoCloseable; closing it cancels the Job in its context, and does
 * nothing when the context has no Job.
 */
package closeable

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class JobScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext[Job]?.cancel()
    }
}
