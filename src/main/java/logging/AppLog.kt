package logging

import android.util.Log

// The permission module's log: warnings, errors and caught exceptions go to the system log.
object AppLog {
    fun logWarning(message: String) {
        Log.w("AppLog", message)
    }

    fun logError(message: String) {
        Log.e("AppLog", message)
    }

    fun logException(e: Throwable) {
        // e.message may be null; the stack trace is still logged.
        Log.e("AppLog", e.message, e)
    }
}
