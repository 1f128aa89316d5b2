package callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import permissions.NotificationPermissionRequester

// The result of the notification permission request: onGranted when granted; when denied and no
// rationale can be shown any more, onResult with true (the user has to allow it in the settings).
class NotificationPermissionResultCallback(
    private val requester: NotificationPermissionRequester
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            requester.onGranted?.invoke(requester)
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requester.activity, "android.permission.POST_NOTIFICATIONS"
            )
        ) {
            // A denial while a rationale can still be shown reports nothing.
            requester.onResult?.invoke(requester, !requester.requestPending)
        }
        // Cleared after the callbacks, so they still see whether this result answered a pending
        // request.
        requester.requestPending = false
    }
}
