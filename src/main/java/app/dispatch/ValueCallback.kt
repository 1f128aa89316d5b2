/*
 * Bundles several callbacks whose type field, set by the int constructor or fixed at 3 by the
 * second one, selects the array a returns and the rule isInRange applies. fromBundle rebuilds a
 * value from a Bundle, and invoke only checks the listener's class.
 */
package app.dispatch

import analytics.PlaybackListener
import android.os.Bundle
import checks.Preconditions
import com.yandex.mobile.ads.impl.r11
import com.yandex.mobile.ads.impl.u70
import com.yandex.mobile.ads.impl.xb0
import com.yandex.mobile.ads.impl.y70
import mediautil.ListenerList
import validation.ListValidator
import validation.ValueValidator

class ValueCallback :
    y70,
    ListenerList.Event<Any>,
    ValueValidator<Any>,
    ListValidator<Any>,
    androidx.media3.common.c_2.a_2<androidx.media3.common.c_2> {

    @JvmField
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    companion object {
        @JvmStatic
        fun appendParts(builder: StringBuilder, first: Int, second: String, third: Int, fourth: String) {
            // Appends in order with no separators: 3, "x", 4, "y" gives "3x4y".
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }

    override fun a(): Array<u70> {
        return when (type) {
            1 -> {
                r11.e()
            }

            else -> {
                xb0.b()
            }
        }
    }

    override fun hasItems(items: List<Any>): Boolean {
        return items.size >= 1
    }

    override fun isInRange(value: Any): Boolean {
        // Types 4 and 5 take a Long and accept zero or more. Every other type, including 3, takes
        // a Double from 0 to 1 inclusive, and a Long there throws ClassCastException.
        return when (type) {
            4 -> (value as Long) >= 0L
            5 -> (value as Long) >= 0L
            else -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun fromBundle(bundle: Bundle): androidx.media3.common.c_2 {
        // Only an int value of 0 passes; a missing key reads as -1 and fails.
        Preconditions.checkArgument(bundle.getInt(androidx.media3.common.p_2.b, -1) == 0)
        // The g flag is read only when f is set; otherwise the no-argument form is used.
        return if (bundle.getBoolean(androidx.media3.common.i_2.f, false)) {
            androidx.media3.common.i_2(bundle.getBoolean(androidx.media3.common.i_2.g, false))
        } else androidx.media3.common.i_2()
    }

    // The listener has nothing to do for this event; only its type is checked.
    override fun invoke(listener: Any) {
        listener as PlaybackListener
    }

    constructor(eventTime: PlaybackListener.EventTime, parameters: androidx.media3.common.v_2) {
        type = 3
    }
}
