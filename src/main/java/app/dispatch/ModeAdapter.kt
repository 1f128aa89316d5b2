/*
 * Groups many callbacks behind one class whose type field picks the behavior of apply and
 * isInRange; the other methods ignore it. getConstructor loads a MIDI extractor reflectively,
 * fromBundle rebuilds a value from a Bundle, dispatch forwards a change to its observer, and then
 * always yields -1.
 */
package app.dispatch

import analytics.AnalyticsCollector
import android.graphics.BlendMode
import android.os.Bundle
import callbacks.Callback
import checks.Preconditions
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import extractors.DefaultExtractors
import extractors.Extractor
import functions.Mapper
import mediautil.TimeSource
import observers.Subject
import validation.ListValidator
import validation.ValueValidator
import java.lang.reflect.Constructor

class ModeAdapter(@JvmField val type: Int) :
    Callback,
    Mapper<Any, Any?>,
    ValueValidator<Any>,
    Continuation<Any, Any>,
    ListValidator<Any>,
    DefaultExtractors.ExtensionLoader.ConstructorSupplier,
    Subject.Notifier,
    androidx.media3.common.c_2.a_2<androidx.media3.common.c_2> {

    companion object
    {
        @JvmStatic
        fun mapValue(value: Float, inMin: Float, scale: Float, offset: Float): Float {
            // Shifts by inMin, scales, then adds offset: value 5, inMin 2, scale 3 and offset 1
            // give 10.
            return (value - inMin) * (scale) + offset
        }

        @JvmStatic
        fun srcAtopBlendMode(): BlendMode {
            return BlendMode.SRC_ATOP
        }
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<*> {
        // The class is resolved by name at call time, so a missing class surfaces as
        // ClassNotFoundException and a missing no-argument constructor as NoSuchMethodException.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(Extractor::class.java)
            .getConstructor()
    }

    override fun apply(input: Any): Any? {
        return when (type) {
            0 -> AnalyticsCollector(input as TimeSource)
            else -> AppLovinNativeAdImpl.u(input as v4_2)
        }
    }

    override fun hasItems(items: List<Any>): Boolean {
        return items.size >= 1
    }

    override fun isInRange(value: Any): Boolean {
        // Types 4 and 5 accept zero, while every other type except 2 requires a strictly positive
        // Long, so 0L passes for type 4 but fails for type 1.
        return when (type) {
            2 -> !(value as String).isEmpty()
            4 -> (value as Long) >= 0L
            5 -> (value as Long) >= 0L
            else -> (value as Long) > 0L
        }
    }

    override fun dispatch(observer: Subject.Observer, subject: Subject) {
        observer.onChanged(subject)
    }

    override fun fromBundle(bundle: Bundle): androidx.media3.common.c_2 {
        // A missing int key reads as -1 and fails this check; only the value 1 passes.
        Preconditions.checkArgument(bundle.getInt(androidx.media3.common.p_2.b, -1) == 1)
        val percent = bundle.getFloat(androidx.media3.common.l_2.e, -1.0f)
        // -1 is the default when the float key is absent, so a stored -1 is also treated as
        // absent.
        if (percent == -1.0f) {
            return androidx.media3.common.l_2()
        }
        return androidx.media3.common.l_2(percent)
    }

    override fun then(task: Task<Any>): Any {
        return -1
    }
}
