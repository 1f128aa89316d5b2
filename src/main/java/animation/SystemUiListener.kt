/*
 * Keeps the GIF display immersive: after a system UI change that clears the hide-navigation flag,
 * it sets sticky immersive mode with both the navigation and status bars hidden.
 */
package animation

import android.view.View
import com.example.charginganimationapplication.ui.animation.AnimationGifActivity

/** The GIF display hides the bars again whenever the navigation bar shows. */
@Suppress("DEPRECATION")
class SystemUiListener(private val activity: AnimationGifActivity) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Changes that leave navigation hidden are ignored.
        if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}
