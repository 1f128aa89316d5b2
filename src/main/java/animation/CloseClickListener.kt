package animation

import android.view.View
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

// The close icon of the apply screen: leaves the screen without applying.
class CloseClickListener(private val activity: ApplyAnimationActivity) : View.OnClickListener {
    /**
     * Finishing discards the screen's choices; nothing is applied or stored here.
     */
    override fun onClick(v: View?) {
        activity.finish()
    }
}
