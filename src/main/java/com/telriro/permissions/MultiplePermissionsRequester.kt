/*
 * Asks the user for a fixed set of Android runtime permissions through the Activity Result API and
 * routes the answer to optional callbacks. requestPermissions either reports success at once,
 * offers the rationale callback the permissions that ActivityCompat flags, or launches the system
 * dialog. The inherited rationaleShown flag links the two paths: it is set when a rationale is
 * offered and cleared when a result arrives. The launcher is registered during construction, so
 * the requester must be created before the activity starts.
 */
package com.telriro.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.internal.ads.bk0

class MultiplePermissionsRequester(
    activity: AppCompatActivity,
    val permissions: Array<String>
) : BasePermissionRequester(activity) {

    //region Events
    override val launcher: ActivityResultLauncher<Array<String>> = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        // The answer goes to the callbacks; the third argument is true when no rationale was offered.
        if (result.values.all { it }) onAllGranted?.invoke(this) else onResult?.invoke(this, result, !rationaleShown)
        // Clearing the flag lets the next request offer a rationale again.
        rationaleShown = false
    }
    var onAllGranted: ((MultiplePermissionsRequester) -> Unit)? = null
    var onResult: ((MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit)? = null
    var onShowRationale: ((MultiplePermissionsRequester, List<String>) -> Unit)? = null
    //endregion

    override fun requestPermissions() {
        // An empty permissions array passes this check, so onAllGranted fires without any dialog.
        if (permissions.all { bk0.f(activity, it) }) {
            onAllGranted?.invoke(this)
        } else {
            // The property is copied to a local value so the null check below also holds for the
            // invoke call.
            val onShowRationale = onShowRationale
            // The rationale callback is offered only once; afterwards the missing permissions are requested directly
            if (bk0.j(activity, permissions) && !rationaleShown && onShowRationale != null) {
                rationaleShown = true
                val permissionsToRationale = permissions.filter {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                }
                onShowRationale.invoke(this, permissionsToRationale)
            } else {
                // Only permissions failing bk0.f are launched, so with three permissions of which
                // one passes, the dialog and the result map cover just two.
                launcher.launch(permissions.filterNot { bk0.f(activity, it) }.toTypedArray())
            }
        }
    }
}
