/*
 * Defers one of two deliveries to a later run: the constructor used fixes kind, and run switches
 * on it. Kind 0 passes a pair's parts and the code to the registry's event dispatcher as a
 * session-acquired event. Kind 1 reports the request with the given code as canceled and attaches
 * the send exception to the result intent.
 */
package app.dispatch

import activity.HostActivity
import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import media.PlaybackSource
import results.ResultRegistry

class ResultDispatcher : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    @JvmField
    val payload: Any

    @JvmField
    val code: Int

    constructor(listener: MediaSourceRegistry.ForwardingListener, event: Pair<*, *>, code: Int) {
        kind = 0
        target = listener
        payload = event
        this.code = code
    }

    override fun run() {
        when (kind) {
            0 -> {
                val listener = target as MediaSourceRegistry.ForwardingListener
                val event = payload as Pair<*, *>
                // Both pair elements are cast to nullable types, so nulls pass but a wrong type
                // throws.
                listener.registry.eventDispatcher.onSessionAcquired(
                    event.first as Int?,
                    event.second as PlaybackSource.PeriodId?,
                    code
                )
            }

            else -> {
                val registry: ResultRegistry = target as HostActivity.Registry
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // RESULT_CANCELED is used here whatever the exception.
                registry.dispatchResult(code, RESULT_CANCELED, intent)
            }
        }
    }

    constructor(registry: HostActivity.Registry, code: Int, exception: IntentSender.SendIntentException) {
        kind = 1
        target = registry
        this.code = code
        payload = exception
    }
}
