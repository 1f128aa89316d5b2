/*
 * Bundles several single-method callbacks in one class. apply hands a v4_2 to D, and create gives
 * out the shared main executor. The validators accept any non-empty list and any Double from 0 to
 * 1 inclusive, and then ignores the fetch response and completes with null.
 */
package app.dispatch

import com.applovin.impl.v4_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import components.LazyValue
import executors.MainExecutor
import functions.Mapper
import validation.ListValidator
import validation.ValueValidator
import java.util.concurrent.ScheduledExecutorService

class ConfigFetchContinuation :
    Mapper<Any, Any?>,
    ComponentFactory<Any>,
    ValueValidator<Any>,
    ListValidator<Any>,
    SuccessContinuation<Any?, Any?> {

    companion object
    {
        @JvmStatic
        fun concatWithChar(first: String, second: String, last: Char): String
        {
            // The char is appended last, so ("a", "b", 'c') gives "abc".
            return first + second + last
        }

        @JvmStatic
        fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String
        {
            return first + second + third + fourth + fifth
        }
    }

    override fun apply(input: Any): Any? {
        return com.applovin.impl.sdk.ad.b_2.D(input as v4_2)
    }

    override fun create(container: ComponentContainer): Any {
        // Touches the registrar's background executor before handing out the main executor.
        val backgroundExecutor: LazyValue<ScheduledExecutorService> = ExecutorsRegistrar.a
        return MainExecutor.INSTANCE
    }

    override fun hasItems(items: List<Any>): Boolean {
        return items.size >= 1
    }

    override fun isInRange(value: Any): Boolean {
        // Throws ClassCastException for anything that is not a boxed Double, such as an Integer 1.
        val doubleValue = value as Double
        return doubleValue >= 0.0 && doubleValue <= 1.0
    }

    override fun then(result: Any?): Task<Any?> {
        // The nullable cast lets a null result through, and the returned task is already complete
        // with a null result.
        val fetchResponse = result as com.google.firebase.remoteconfig.internal.c_2.a_2?
        return Tasks.forResult(null)
    }
}
