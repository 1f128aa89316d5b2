/*
 * Holds stateless helpers: a billing result check, typeface resolution by family and weight, and a
 * wrapper that awaits all pending results.
 */
package app.storage

import android.graphics.Typeface
import binders.BinderUtils
import binding.TypefaceProviders
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import jobs.AwaitAllOperation
import jobs.PendingResult
import schema.FontWeightType

object StorageUtils {
    @JvmStatic
    fun isOk(result: BillingResult): Boolean {
        // Only the OK response code counts as success.
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    @JvmStatic
    fun resolveTypeface(
        resolver: TypefaceProviders,
        fontFamily: String?,
        weight: FontWeightType?,
        value: Long?
    ): Typeface {
        // clamps the long value to the int range
        val integerWeight: Int? = value?.let { number ->
            if (number shr 31 == 0L || number shr 31 == (-1).toLong()) {
                // Shifting right by 31 gives 0 or -1 exactly when the long fits in an int. For
                // example, 3_000_000_000 shifts to 1 and is clamped to Int.MAX_VALUE.
                return@let number.toInt()
            }
            return@let if (number > 0) Int.MAX_VALUE else Int.MIN_VALUE
        }
        var provider = resolver.defaultProvider

        if (fontFamily != null) {
            // An unknown family name falls back to the default provider instead of failing.
            provider = resolver.providers[fontFamily] ?: provider
        }

        return BinderUtils.getTypeface(BinderUtils.getFontWeight(weight, integerWeight), provider)
    }

    @JvmStatic
    fun awaitAll(deferreds: Collection<PendingResult<Any?>>, continuation: oj.i_2): Any? {
        // An empty collection returns an empty list at once, without suspending or creating the
        // await operation.
        if (deferreds.isEmpty()) {
            return emptyList<Any?>()
        }
        return AwaitAllOperation<Any?>(deferreds.toTypedArray()).await(continuation)
    }
}
