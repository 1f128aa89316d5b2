/*
 * Checks permissions in order before the animation dialog is shown. On Android 13 and later, a
 * missing notification permission is requested first and the click ends there. Next, if the app
 * cannot draw overlays, the overlay dialog is shown with its yes and no buttons wired up. Only
 * when both checks pass is the animation dialog shown.
 */
package animation

import android.Manifest
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import colorutil.ActionClickListener
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import permissions.PermissionUtils

class PermissionClickListener(
    private val activity: ApplyAnimationActivity,
    private val image: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            val notGranted = !PermissionUtils.hasPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )

            if (notGranted) {
                // Sets the requester's callbacks before checkAndRequest, so that they are in place
                // when the result arrives.
                activity.permissionRequester.apply {
                    onGranted = { image.visibility = View.VISIBLE }
                    onResult = PermissionResultCallback(this@PermissionClickListener.activity)
                }.checkAndRequest()
                // The overlay check is not reached on this click; it needs another click once
                // notifications are allowed.
                return
            }
        }

        if (!Settings.canDrawOverlays(activity)) {

            activity.overlayDialog.apply {

                // Destructures by position, so "no" is the first id and "yes" the second.
                val (no, yes) = listOf(
                    R.id.ic_overlay_no,
                    R.id.ic_overlay_yes
                ).map { findViewById<Button>(it) }

                // Action 1 opens the overlay settings screen for this package and dismisses the
                // dialog.
                yes?.setOnClickListener(ActionClickListener(activity, 1))
                no?.setOnClickListener(OverlayDismissListener(activity))

                show()
            }

        } else {
            activity.showAnimationDialog()
        }
    }
}
