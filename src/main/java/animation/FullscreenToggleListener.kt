/*
 * Flips the apply screen's full-screen flag, asks the activity to apply the new mode, and switches
 * the clicked icon to the exit or enter drawable to match.
 */
package animation

import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

class FullscreenToggleListener(private val activity: ApplyAnimationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isFullScreen = !activity.isFullScreen
        activity.updateScreenMode()
        // Throws ClassCastException if the clicked view is not an ImageView.
        val imageView = v as ImageView
        imageView.setImageResource(if (activity.isFullScreen) R.drawable.ic_exit_fullscreen_shaped else R.drawable.ic_fullscreen_shaped)
    }
}
