/*
 * Result callback for the notification permission requester. When its boolean argument is true, it
 * shows the apply activity's dialog with the permissions-required title, the settings message and
 * OK and cancel labels, all taken from string resources.
 */
package animation

import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import permissions.NotificationPermissionRequester
import permissions.PermissionUtils

class PermissionResultCallback(private val activity: ApplyAnimationActivity) : (NotificationPermissionRequester, Boolean) -> Unit {

    override fun invoke(requester: NotificationPermissionRequester, granted: Boolean) {
        if (granted) {
            PermissionUtils.showDialog(
                activity,
                activity.getString(R.string.permissions_required),
                activity.getString(R.string.permission_settings_message),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel)
            )
        }
    }
}
