package tasks

import com.example.charginganimationapplication.ui.animation.AnimationActivity

/** Posted with the auto-close delay (kinds 0-2) or after a relaunch (3): closes the screen. */
class DelayedCloseTask(private val activity: AnimationActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Every kind closes the screen the same way; kind is not read here.
        activity.finish()
    }
}
