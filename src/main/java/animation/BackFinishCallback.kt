/*
 * When back is pressed, turns off the video activity's auto-close state and then finishes the
 * activity.
 */
package animation

import callbacks.BackCallback
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity

class BackFinishCallback(private val activity: AnimationVideoActivity) : BackCallback() {
    override fun onBack() {
        activity.autoCloseState.enabled = false
        activity.finish()
    }
}
