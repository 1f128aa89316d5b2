/*
 * Moves one debug overlay view to whichever activity is resumed. Resume stores a weak reference to
 * the activity, records its class name as the screen name, and adds the overlay to its decor view
 * when the overlay is marked shown and has no parent. Pause clears that reference and detaches the
 * overlay, so the overlay never has two parents.
 */
package debugoverlay

import android.app.Activity
import android.view.ViewGroup

import callbacks.ActivityLifecycleCallbacksAdapter

import java.lang.ref.WeakReference

/**
 * Tracks the current activity to attach an overlay view.
 */
class ActivityLifecycleTracker(
    debugDataManager: DebugDataManager,
) : ActivityLifecycleCallbacksAdapter() {
    var overlayView: DebugOverlayView? = null
    var activityRef: WeakReference<Activity>? = null
    /**
     * Read by the observer so these callbacks are not registered or unregistered twice.
     */
    var registered: Boolean = false
    val debugDataManager: DebugDataController = debugDataManager

    override fun onActivityPaused(activity: Activity) {
        if (activityRef?.get() == activity) {
            activityRef = null
        }
        if (overlayView?.parent != null) {
            (overlayView?.parent as? ViewGroup)?.removeView(overlayView)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        debugDataManager.setScreenName(activity.javaClass.simpleName)
        overlayView?.let {
            if (it.shown && it.parent == null) {
                val decorView = activity.window.decorView as ViewGroup
                decorView.addView(it)
                it.bringToFront()
            }
        }
    }
}
