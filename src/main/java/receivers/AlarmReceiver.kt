package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager

/** Registered by MyService for battery changes: the full-charge alarm plays the stored ringTone once a charge. */
class AlarmReceiver : BroadcastReceiver() {
    /**
     * Non-null while ringing; this keeps one play per charge and lets unplugging stop it.
     */
    var ringtone: Ringtone? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Reads 100 only when fully charged: 99.5% rounds down to 99.
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val prefs = context.getSharedPreferences("com.example.settings", Context.MODE_PRIVATE)
        val ringTone = prefs.getString("ringTone", null)
        if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) {
            // unplugged: the alarm stops and rings again at the next full charge
            ringtone?.stop()
            ringtone = null
        } else if (level == 100 && prefs.getBoolean("isAlarmSet", false) && ringTone != null && ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringTone))
            ringtone?.play()
        }
    }
}
