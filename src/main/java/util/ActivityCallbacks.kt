package util

import android.app.Activity

// Hands the destruction of an activity of the given class on to the callbacks.
class ActivityCallbacks(
    private val activityClass: Class<out Activity>,
    private val callbacks: ActivityLifecycleAdapter
) : ActivityLifecycleAdapter() {
    override fun onActivityDestroyed(activity: Activity) {
        // isInstance also matches subclasses of the given activity class.
        if (activityClass.isInstance(activity)) callbacks.onActivityDestroyed(activity)
    }
}
