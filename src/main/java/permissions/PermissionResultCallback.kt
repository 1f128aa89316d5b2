/*
 * Turns the system result for MultiplePermissionsRequester into a callback and clears
 * requestPending on every path.
 */
package permissions

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import com.telriro.premiumhelper.PremiumHelper

internal class PermissionResultCallback(private val requester: MultiplePermissionsRequester) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        // all over an empty map is true, so an empty result counts as all granted. Each requested
        // permission is then stored in preferences as "true" under its own name.
        if (result.values.all { it }) {
            requester.onAllGranted?.invoke(requester)
            val preferences = PremiumHelper.getInstance().preferences
            requester.permissions.forEach { permission ->
                preferences.edit().putString(permission, "true").apply()
            }
            requester.requestPending = false
            return
        }

        // A denial is only reported when no rationale can be shown for any of the permissions
        val activity = requester.activity
        val show = result.keys.toTypedArray().firstOrNull { permission ->
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        } != null

        if (show) {
            requester.requestPending = false
        } else {
            // The last argument is true when no rationale was offered before this request.
            requester.onResult?.invoke(requester, result, !requester.requestPending)
            requester.requestPending = false
        }
    }
}
