package colorutil

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.media3.ui.c_2
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import utils.AppFlowHelper

/**
 * Click listener shared by two actions:
 * - 0: resets the player's track selection parameters and closes the settings window
 * - otherwise: opens the overlay (draw over other apps) settings
 *
 */
class ActionClickListener(private val target: Any,
                          private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> { // Player controls

                val root = (target as c_2.i_2).`this$0$`
                val player = root.i0
                if (player != null && player.h(29)) {
                    player.u(
                        player.k().a()
                            .b(3)
                            .d()
                            .a()
                    )
                    root.l.dismiss()
                }

            }

            else -> { // 1

                val act = target as ApplyAnimationActivity

                act.isOverlayPermissionRequested = true

                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${act.packageName}")
                )

                AppFlowHelper.beforeExternalActivity()
                act.startActivityForResult(intent, 1)

                act.overlyDialog.dismiss()

            }
        }
    }
}
