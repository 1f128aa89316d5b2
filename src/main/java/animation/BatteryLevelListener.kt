package animation

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import tasks.RingtoneStopTask

class BatteryLevelListener(private val activity: AnimationVideoActivity) : (Int, String?) -> Unit {
    override fun invoke(level: Int, action: String?) {
        activity.tvBatterySize.text = level.toString()

        val sharedPreferences = activity.getSharedPreferences("com.example.settings", Context.MODE_PRIVATE)
        val isAlarmSet = sharedPreferences.getBoolean("isAlarmSet", false)
        val ringWhenAnimation = sharedPreferences.getBoolean("ringWhenAnimation", false)

        // At full charge with the alarm on, it rings only once, because ringtonePlaying is set
        // before play.
        if (level == 100 && isAlarmSet && !activity.ringtonePlaying) {
            // The com.hello.action broadcast (power gone) clears the text and finishes instead of
            // ringing.
            if (action == "com.hello.action") {
                activity.tvBatterySize.text = ""
                activity.finish()
            } else {
                val ringToneUri = sharedPreferences.getString("ringTone", null)
                // The ringtone plays only when both a tone URI is stored and ringing during the
                // animation is enabled.
                if (ringToneUri != null && ringWhenAnimation) {
                    val ringTone = RingtoneManager.getRingtone(activity.applicationContext, Uri.parse(ringToneUri))
                    activity.ringtone = ringTone
                    if (ringTone != null && !ringTone.isPlaying) {
                        activity.ringtonePlaying = true
                        activity.ringtone?.play()
                        // Posts the stop task to run after 10 seconds (10000 ms) on the looper of the
                        // current thread.
                        Handler().postDelayed(RingtoneStopTask(activity, 7), 10000L)
                    }
                }
            }
        } else {
            // At any other level the broadcast also closes the screen at once.
            if (action == "com.hello.action") {
                activity.tvBatterySize.text = ""
                activity.finish()
            }
        }
    }
}
