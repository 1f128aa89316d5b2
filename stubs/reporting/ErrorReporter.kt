// Stand-in for crash reporting, which cannot be had: recorded exceptions go to the log.
package reporting

import android.util.Log

class ErrorReporter private constructor() {
    fun recordException(t: Throwable) {
        Log.e("ErrorReporter", "recorded exception", t)
    }

    companion object {
        private val instance = ErrorReporter()

        fun getInstance(): ErrorReporter = instance
    }
}
