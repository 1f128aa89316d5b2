package helpers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.example.charginganimationapplication.MainActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

// The old main screen's bar and the alarm dialog's back: 0 leave the alarm dialog for home, 1 settings,
// 2 the alarm dialog (asking for the write-settings permission first), 3 home.
class NavClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0, 1 or 2 goes home, like 3.
        when (kind) {
            0 -> {
                // Dismissed first, so the dialog does not stay over the home tab.
                activity.alarmDialog.dismiss()
                home()
            }
            1 -> {
                activity.showFragment(activity.settingsFragment)
                // The bar's background marks the active tab, so it changes with the fragment.
                activity.linearLayout.background = ContextCompat.getDrawable(activity, R.drawable.ic_setting)
            }
            // When the permission is already held, the alarm dialog opens straight away.
            2 -> if (Settings.System.canWrite(activity)) {
                activity.showAlarmDialog()
            } else {
                val dialog = activity.alarmPermissionDialog
                // Handlers are set again on every tap; setOnClickListener replaces the old one, so
                // they never stack.
                dialog.findViewById<View>(R.id.permissionAllow).setOnClickListener {
                    dialog.dismiss()
                    // onResume shows the alarm dialog once the permission is granted
                    activity.alarmPermissionPending = true
                    activity.startActivity(
                        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
                    )
                }
                dialog.findViewById<View>(R.id.permissionCancel).setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
            else -> home()
        }
    }

    private fun home() {
        activity.showFragment(activity.homeFragment)
        activity.linearLayout.background = ContextCompat.getDrawable(activity, R.drawable.ic_home)
    }
}
