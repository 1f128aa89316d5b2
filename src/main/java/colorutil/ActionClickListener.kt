package colorutil

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import utils.AppUtils

/**
 * Click listener of the apply screen's overlay dialog (the app creates it with action 1 only):
 * opens the overlay (draw over other apps) settings
 *
 */
class ActionClickListener(private val act: ApplyAnimationActivity,
                          private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            else -> { // 1

                act.pendingOverlay = true

                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${act.packageName}")
                )

                AppUtils.onExternalActivityLaunch()
                act.startActivityForResult(intent, 1)

                act.overlayDialog.dismiss()

            }
        }
    }
}
