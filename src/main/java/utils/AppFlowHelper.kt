package utils

import android.app.Activity

// The app's hook after an animation is applied, before the apply screen closes. The choice is
// already stored by then, and nothing in the sources gives the hook more to do (the app's ads are
// left out of this build).
object AppFlowHelper {
    /**
     * Does nothing, so the caller's own close and finish steps carry on unchanged.
     */
    fun afterAnimationApplied(activity: Activity) {
    }
}
