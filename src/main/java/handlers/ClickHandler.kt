package handlers

import android.view.View
import com.example.charginganimationapplication.ui.animation.AnimationActivity

/** Single-tap close of the intermediate charging screen. */
class ClickHandler(private val activity: AnimationActivity) : View.OnClickListener {
    /**
     * Any tap closes the screen; the tapped view is not looked at.
     */
    override fun onClick(v: View?) {
        activity.finish()
    }
}
