/*
 * Debug-level log of a throwable's message and stack trace under the tag Logger.
 */
package logging

import android.util.Log

object Logger {
    fun d(t: Throwable) {
        Log.d("Logger", t.message, t)
    }
}
