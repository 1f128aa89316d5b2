package tasks

import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity

/** Posted 10 s after the full-charge ringtone starts: stops it. */
class RingtoneStopTask(private val activity: AnimationVideoActivity, private val kind: Int) : Runnable {
    override fun run() {
        // With no ringtone there is nothing to stop; the call is skipped.
        activity.ringtone?.stop()
    }
}
