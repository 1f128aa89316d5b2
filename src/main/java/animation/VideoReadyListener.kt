/*
 * Once the video result arrives, applies its text color to the battery views, shows them, and
 * hides them again after 2 seconds; a null result does nothing.
 */
package animation

import android.os.Handler
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import listeners.VideoResultListener
import results.VideoResult

class VideoReadyListener(private val activity: AnimationVideoActivity) : VideoResultListener {
    override fun onVideoReady(result: VideoResult?) {
        result?.let {
            activity.applyTextColor(it.textColor)

            activity.setBatteryVisibility(true, true)

            // Handler() with no argument posts to the looper of the current thread, and the hide
            // runs 2000 ms later.
            Handler().postDelayed({
                activity.setBatteryVisibility(false, true)
            }, 2000L)
        }
    }
}
