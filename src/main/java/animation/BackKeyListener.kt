/*
 * Handles the back key for the apply screen's dialog. On key release in preview mode, it leaves
 * preview mode by showing the four control icons and the close icon again and hiding the battery
 * text and icon. Outside preview mode, it finishes the activity.
 */
package animation

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

class BackKeyListener(
    private val activity: ApplyAnimationActivity,
    private val ivChangeScreenMode: ImageView?,
    private val ivChangeTextColor: ImageView?,
    private val ivApply: ImageView?,
    private val ivPreview: ImageView?
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Throws if the event is null.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (activity.isPreviewMode) {
                    activity.isPreviewMode = false
                    ivChangeScreenMode?.visibility = View.VISIBLE
                    ivChangeTextColor?.visibility = View.VISIBLE
                    ivApply?.visibility = View.VISIBLE
                    ivPreview?.visibility = View.VISIBLE
                    activity.batteryTxt.visibility = View.GONE
                    activity.batteryIcon.visibility = View.GONE
                    activity.ivClose.visibility = View.VISIBLE
                } else {
                    activity.finish()
                }
            }
            // Both the down and up events of back are consumed, so the dialog's own back handling
            // never runs; only the up event acts. Other keys return false and keep their default
            // handling.
            return true
        }
        return false
    }
}
