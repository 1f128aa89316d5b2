/*
 * Keeps the apply screen's navigation bar hidden: each time a system UI change clears the
 * fullscreen flag, it sets sticky immersive mode with navigation hidden again.
 */
package animation

import android.view.View
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

@Suppress("DEPRECATION")
class SystemUiVisibilityListener(private val activity: ApplyAnimationActivity) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}
