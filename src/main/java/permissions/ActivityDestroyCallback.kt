/*
 * When the watched activity is destroyed, this marks the multiple-permissions requester as
 * destroyed, removes its application lifecycle callbacks and unregisters its result launcher.
 */
package permissions

import android.app.Activity
import util.ActivityLifecycleAdapter

internal class ActivityDestroyCallback(
    private val requester: MultiplePermissionsRequester,
) : ActivityLifecycleAdapter() {

    override fun onActivityDestroyed(activity: Activity) {
        val cb = requester.lifecycleCallbacks
        if (cb != null) {
            requester.isDestroyed = true
            activity.application?.unregisterActivityLifecycleCallbacks(cb)
            requester.launcher.unregister()
        }
    }
}
