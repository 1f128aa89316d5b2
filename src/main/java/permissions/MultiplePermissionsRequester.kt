/*
 * Requests a fixed set of runtime permissions for one activity and reports back through three
 * optional callbacks. checkAndRequest does one of three things: reports that all are granted,
 * offers the rationale callback once, or launches the system request for the permissions still
 * missing. PermissionResultCallback then handles the result. An application-level
 * ActivityCallbacks registration also runs on destroy: it sets isDestroyed, after which
 * checkAndRequest returns early.
 */
package permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import logging.AppLog
import permissions.PermissionUtils.hasPermission
import util.ActivityCallbacks

class MultiplePermissionsRequester(
    activity: AppCompatActivity,
    val permissions: Array<String>,
) : BasePermissionRequester(activity) {

    var isDestroyed = false
    var onAllGranted: ((MultiplePermissionsRequester) -> Unit)? = null
    var onShowRationale: ((MultiplePermissionsRequester, List<String>) -> Unit)? = null
    var onResult: ((MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit)? = null

    /**
     * registerForActivityResult runs during construction. The requester must therefore be created
     * before the activity is started.
     */
    override val launcher: ActivityResultLauncher<Array<String>> = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this)
    )

    val lifecycleCallbacks = ActivityCallbacks(
        activity.javaClass,
        ActivityDestroyCallback(this)
    )

    init {
        // When application is null, nothing is registered and only an error is logged. In that
        // case the destroy callback never sets isDestroyed.
        activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            ?: AppLog.logError("Initialization of MultiplePermissionsRequester should be done when host activity had already created")
    }

    override fun checkAndRequest() {
        if (isDestroyed) return
        if (activity.isFinishing) return

        if (permissions.any { permission -> !hasPermission(activity, permission) }) {
            val show = permissions.any { permissionShow ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionShow)
            }
            // The rationale callback is offered once before the system request is repeated
            if (show && !requestPending) {
                // With no rationale callback set, this falls through to the system request.
                // requestPending stays true until the result callback clears it, so the next call
                // skips the rationale.
                onShowRationale?.let { callback ->
                    requestPending = true
                    // The list can be narrower than the missing set. For example, if A and B are
                    // missing but only A warrants a rationale, the callback receives [A].
                    val rationalePermissions = permissions.filter { rationalePermission ->
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            rationalePermission
                        )
                    }
                    callback.invoke(this, rationalePermissions)
                    return
                }
            }

            // Only missing permissions are launched. For example, with [A, B] requested and A
            // already granted, only [B] is launched.
            val requestPermissions = permissions.filter { permission ->
                !hasPermission(activity, permission)
            }.toTypedArray()
            launcher.launch(requestPermissions)
            return
        }

        onAllGranted?.invoke(this)
    }
}
