package animation

import android.view.View
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

// The "No" button of the apply screen's options dialog: closes the dialog. The screen creates it
// with kind 1, the only kind there is.
class DismissClickListener(private val activity: ApplyAnimationActivity, private val kind: Int) : View.OnClickListener {
    /**
     * Only closes the dialog. The apply screen stays open and nothing is stored.
     */
    override fun onClick(v: View?) {
        activity.animationDialog.dismiss()
    }
}
