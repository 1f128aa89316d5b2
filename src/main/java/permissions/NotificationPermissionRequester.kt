/*
 * Requests the POST_NOTIFICATIONS permission for one activity. checkAndRequest calls onGranted
 * immediately if the permission is already held. Otherwise it launches the single-permission
 * system request, whose result goes to NotificationPermissionResultCallback.
 */
package permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import callbacks.NotificationPermissionResultCallback
import logging.AppLog
import permissions.PermissionUtils.hasPermission

class NotificationPermissionRequester(
    activity: AppCompatActivity,
) : BasePermissionRequester(activity) {

    private val permission: String = "android.permission.POST_NOTIFICATIONS"

    var onGranted: ((NotificationPermissionRequester) -> Unit)? = null

    var onResult: ((NotificationPermissionRequester, Boolean) -> Unit)? = null

    override val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionResultCallback(this)
    )

    override fun checkAndRequest() {
        if (hasPermission(activity, permission)) {
            onGranted?.invoke(this)
        } else {
            // Any failure to launch is logged and swallowed, so no callback runs on that path.
            try {
                launcher.launch(permission)
            } catch (e: Throwable) {
                AppLog.logException(e)
            }
        }
    }
}
