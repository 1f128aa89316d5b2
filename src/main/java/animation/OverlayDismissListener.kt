/*
 * Click handler that dismisses the overlay-permission dialog; it is the dialog's "no" button.
 */
package animation

import android.view.View
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

class OverlayDismissListener(private val activity : ApplyAnimationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.overlayDialog.dismiss()
    }
}
