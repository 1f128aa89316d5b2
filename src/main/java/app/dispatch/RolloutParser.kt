/*
 * Implements several unrelated callbacks in one class: a JSON parser for rollout assignments, a
 * device-type probe, validators, a toggle that is always off, and listener events. The type field
 * is set by the int constructor or fixed at 3 by the four-argument one, and it matters only to
 * invoke. There, type 0 reports a release timeout as a player error, and any other type just
 * checks the listener's class. parse reads one JSON object, fills a RolloutAssignment builder key
 * by key and builds it at the end.
 */
package app.dispatch

import analytics.PlaybackListener
import android.content.Context
import android.content.pm.PackageManager
import android.util.JsonReader
import com.applovin.impl.q2_2
import com.applovin.impl.v4_2
import com.yandex.mobile.ads.impl.hf0
import com.yandex.mobile.ads.impl.tc1
import flags.Toggle
import functions.Mapper
import json.JsonDecoder
import mediautil.ListenerList
import reports.RolloutAssignment
import reports.RolloutVariant
import validation.ListValidator
import validation.ValueValidator
import versions.LibraryVersion
import java.io.IOException

class RolloutParser :
    ListenerList.Event<Any>,
    Mapper<Any, Any?>,
    hf0.a_2<Any>,
    ValueValidator<Any>,
    ListValidator<Any>,
    JsonDecoder.ObjectParser<Any>,
    LibraryVersion.Extractor,
    Toggle {

    @JvmField
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    companion object
    {
        @JvmStatic
        fun concatThree(first: String, second: String, third: String): String
        {
            return first + second + third
        }
    }

    override fun a(value: String): Any {
        return tc1.c(value)
    }

    override fun apply(input: Any): Any? {
        return q2_2.u(input as v4_2)
    }

    override fun getDeviceType(context: Context): String {
        val packageManager = context.packageManager

        // Features are checked in this order and the first match wins, so a device reporting both
        // television and watch gets "tv". A device with none of them gets an empty string.
        return when {
            packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
            packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    override fun hasItems(items: List<Any>): Boolean {
        return items.size >= 1
    }

    override fun isInRange(value: Any): Boolean {
        val doubleValue = value as Double
        return doubleValue >= 0.0 && doubleValue <= 1.0
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun invoke(listener: Any) {
        when (type) {
            0 -> {
                val playerListener = listener as androidx.media3.common.o_2.c_2
                val cause = PlayerTimeoutException("Player release timed out.")
                // The timeout exception becomes the cause of the reported player error.
                playerListener.onPlayerError(PlayerException(2, cause, 1003))
            }

            else -> {
                // The listener has nothing to do for this event; only its type is checked.
                listener as PlaybackListener
            }
        }
    }

    constructor(eventTime: PlaybackListener.EventTime, name: String, firstValue: Long, secondValue: Long) {
        // None of the arguments are stored; only type is set, so invoke takes its non-zero branch.
        type = 3
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        val builder = RolloutAssignment.Builder()
        reader.beginObject()
        // Keys may come in any order. Unknown keys are skipped, and a repeated key overwrites the
        // builder field set earlier.
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            when (name) {
                "parameterKey" -> {
                    val parameterKey: String? = reader.nextString()
                    // A JSON null here makes nextString throw IllegalStateException before this
                    // check is reached.
                    if (parameterKey == null) {
                        throw NullPointerException("Null parameterKey")
                    }
                    builder.parameterKey = parameterKey
                }

                "templateVersion" -> {
                    builder.templateVersion = reader.nextLong()
                    // Bit 1 of setFlags is raised together with the value, recording that
                    // templateVersion was read.
                    builder.setFlags = builder.setFlags or 1
                }

                "rolloutVariant" -> {
                    // The variant is a nested object read with its own loop, and its unknown
                    // fields are skipped like those of the outer object.
                    reader.beginObject()
                    var rolloutId: String? = null
                    var variantId: String? = null
                    while (reader.hasNext()) {
                        val field: String = reader.nextName()
                        when (field) {
                            "variantId" -> {
                                variantId = reader.nextString()
                                if (variantId == null) {
                                    throw NullPointerException("Null variantId")
                                }
                            }

                            "rolloutId" -> {
                                rolloutId = reader.nextString()
                                if (rolloutId == null) {
                                    throw NullPointerException("Null rolloutId")
                                }
                            }

                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // Both ids must appear. A variant with only rolloutId collects " variantId"
                    // and throws IllegalStateException, with the collected names and the prefix
                    // text passed to b for the message.
                    if (rolloutId == null || variantId == null) {
                        val missing = StringBuilder()
                        if (rolloutId == null) {
                            missing.append(" rolloutId")
                        }
                        if (variantId == null) {
                            missing.append(" variantId")
                        }
                        throw IllegalStateException(
                            com.google.android.gms.internal.ads.c_2.b(missing, "Missing required properties:")
                        )
                    }
                    builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
                }

                "parameterValue" -> {
                    val parameterValue: String? = reader.nextString()
                    if (parameterValue == null) {
                        throw NullPointerException("Null parameterValue")
                    }
                    builder.parameterValue = parameterValue
                }

                else -> reader.skipValue()
            }
        }
        // Consumes the outer object's closing brace, so the reader is left just after this object.
        reader.endObject()
        return builder.build()
    }
}
