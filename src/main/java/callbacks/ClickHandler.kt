/*
 * Each click it receives finishes the GIF display activity at once, with no confirmation or delay.
 */
package callbacks

import android.view.View
import com.example.charginganimationapplication.ui.animation.AnimationGifActivity

/** Single-tap close of the GIF display. */
class ClickHandler(private val activity: AnimationGifActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
