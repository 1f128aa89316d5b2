/*
 * Called with a battery level and an intent action. Each call looks up the level views again and
 * reads the activity's shared preferences. The close action finishes the activity before anything
 * else; otherwise the level is shown or hidden, and at 100% the chosen ringtone may start.
 */
package callbacks

import android.net.Uri
import android.media.RingtoneManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.charginganimationapplication.ui.animation.AnimationGifActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** Battery updates of the GIF display: level text and icon, close on com.hello.action, the full-charge ringtone. */
class GifBatteryCallback(private val activity: AnimationGifActivity, private val kind: Int) : (Int, String?) -> Unit {
    override fun invoke(level: Int, action: String?) {
        val batteryTxt = activity.findViewById<TextView>(R.id.batteryTxt)
        val batteryIcon = activity.findViewById<ImageView>(R.id.battery_icon)
        val prefs = activity.sharedPreferences
        if (action == "com.hello.action") {
            batteryTxt?.text = ""
            activity.finish()
            return
        }
        // "percentage" true hides the level
        if (prefs.getBoolean("percentage", false)) {
            batteryTxt?.text = ""
            batteryIcon?.visibility = View.GONE
        } else {
            batteryTxt?.text = "$level%"
            batteryIcon?.visibility = View.VISIBLE
        }
        val ringTone = prefs.getString("ringTone", null)
        // All three flags must be on and a ringtone stored. The null check on activity.ringtone
        // makes it play once per screen rather than on every later 100% update.
        if (level == 100 && prefs.getBoolean("isAlarmSet", false) && prefs.getBoolean("ringWhenAnimation", false) &&
            ringTone != null && activity.ringtone == null
        ) {
            activity.ringtone = RingtoneManager.getRingtone(activity.applicationContext, Uri.parse(ringTone))
            activity.ringtone?.play()
        }
    }
}
