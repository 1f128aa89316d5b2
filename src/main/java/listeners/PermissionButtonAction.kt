package listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.example.charginganimationapplication.ui.home.HomeFragment
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import utils.AppUtils

/**
 * Home's alarm button (kind 2): with the write-settings permission the alarm dialog opens, else the
 * alarm_permission dialog, whose allow button sends the user to the write-settings screen; Home
 * reopens the alarm dialog on return once the permission is granted.
 */
class PermissionButtonAction(val fragment: HomeFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        // With the permission held, the alarm dialog opens and nothing else is set up.
        if (Settings.System.canWrite(activity)) {
            fragment.showAlarmDialog()
            return
        }
        val dialog = fragment.alarmPermissionDialog
        // The buttons are bound again on each tap; each new handler replaces the last, so they
        // never stack.
        dialog.findViewById<View>(R.id.permissionAllow).setOnClickListener {
            dialog.dismiss()
            // Set before leaving, so Home knows on return to check the permission again.
            fragment.waitingForWriteSettings = true
            AppUtils.onExternalActivityLaunch()
            fragment.startActivity(
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
        dialog.findViewById<View>(R.id.permissionCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
