package startup.hook

import android.app.Activity
import android.os.Process
import android.os.SystemClock
import android.util.Log

/** Start-up tracking: logs how long the app took from its process start to the creation of the given screen. */
object StartupHook {
    @JvmStatic
    fun onCreate(activity: Activity) {
        // Both come from the elapsedRealtime clock, so the difference is milliseconds since
        // process start.
        val millis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        Log.d("StartupHook", activity.javaClass.simpleName + " created " + millis + " ms after start")
    }
}
