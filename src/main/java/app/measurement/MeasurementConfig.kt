/*
 * Gathers several small callback roles in one class: a JSON merge that delegates to qo.a, a
 * transformer that encodes a MetricsReport to bytes, list and long validators, and a listener
 * action that only checks the listener's type. Only isValid(value) depends on kind. The companion
 * adds three stateless helpers.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.res.Configuration
import encoding.PayloadEncoding
import io.appmetrica.analytics.impl.qo
import io.appmetrica.analytics.impl.to
import mediautil.ListenerRegistry
import metrics.MetricsReport
import org.json.JSONObject
import playback.PlaybackEventListener
import transport.PayloadTransformer
import validation.ListRule
import validation.ValueRule
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Shared implementation of several small callbacks; [kind] selects the range
 * that [isValid] accepts for long values.
 */
class MeasurementConfig(@JvmField val kind: Int) :
    ListenerRegistry.ListenerAction, PayloadTransformer, to, ListRule, ValueRule {

    /**
     * The arguments are not stored; the instance always gets kind 2, so isValid(value) then
     * accepts only 1 to 100.
     */
    constructor(
        eventInfo: PlaybackEventListener.EventInfo,
        intValue: Int,
        firstValue: Long,
        secondValue: Long
    ) : this(2)

    override fun a(first: JSONObject?, second: JSONObject?): JSONObject? {
        return qo.a(first, second)
    }

    /**
     * Input other than a MetricsReport fails the cast; the encoder writes into an in-memory buffer
     * whose bytes are returned.
     */
    override fun apply(o: Any?): Any? {
        val report = o as MetricsReport
        val encoder = PayloadEncoding.encoder
        val stream = ByteArrayOutputStream()
        try {
            encoder.encode(report, stream)
        } catch (e: IOException) {
            // encoding errors are ignored; whatever was written is returned
        }
        return stream.toByteArray()
    }

    override fun isValid(list: List<*>): Boolean {
        // Any non-empty list passes, and an empty list fails.
        return list.size >= 1
    }

    override fun isValid(value: Any?): Boolean {
        val number = value as Long
        // Kinds 6 and 7 accept zero and every positive number, and all other kinds accept 1 to 100
        // inclusive; for example, 0 passes under kind 6 but fails under kind 2.
        return when (kind) {
            6 -> number >= 0L
            7 -> number >= 0L
            else -> number > 0L && number <= 100L
        }
    }

    override fun invoke(listener: Any?) {
        listener as PlaybackEventListener
    }

    companion object {
        @JvmStatic
        fun asType(): Class<*> {
            return MeasurementManager::class.java
        }

        @JvmStatic
        fun getFontWeightAdjustment(instance: Configuration): Int {
            return instance.fontWeightAdjustment
        }

        @JvmStatic
        fun appendAndBuild(instance: StringBuilder, value: Int, str: String): String {
            // Modifies the caller's builder and returns all of its contents, so a builder holding
            // "w=" with 5 and "px" returns "w=5px".
            instance.append(value)
            instance.append(str)
            return instance.toString()
        }
    }
}
