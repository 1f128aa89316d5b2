// Stand-in for crash reporting, which cannot be had: recorded exceptions go to the log.
package crash

import android.util.Log

class CrashReporter private constructor() {
    fun recordException(t: Throwable) {
        Log.e("CrashReporter", "recorded exception", t)
    }

    companion object {
        private val instance = CrashReporter()

        fun getInstance(): CrashReporter = instance
    }
}
