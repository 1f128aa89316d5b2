/*
 * Handles the splash's button kinds. Start leaves for the main screen only when drawing over other
 * apps is already allowed, and otherwise shows the overlay dialog. That dialog's yes opens the
 * system permission page.
 */
package helpers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.example.charginganimationapplication.MainActivity
import com.example.charginganimationapplication.SplashActivity

// The splash's buttons: 0 start, 1 the overlay dialog's yes, 2 its no.
class SplashClickListener(private val activity: SplashActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> if (Settings.canDrawOverlays(activity)) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // The splash finishes after starting the main screen, so back from the main screen
                // does not return to it.
                activity.finish()
            } else {
                activity.showOverlayDialog()
            }
            1 -> {
                // onResume opens the main screen once the permission is granted
                activity.overlayPermissionPending = true
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                )
                // The dialog is closed after the permission page starts, so it is gone when the
                // user comes back.
                activity.overlayDialog.dismiss()
            }
            else -> activity.overlayDialog.dismiss()
        }
    }
}
