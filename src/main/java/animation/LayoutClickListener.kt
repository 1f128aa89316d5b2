/*
 * Ends the preview that PreviewClickListener starts: it clears the activity's isPreviewMode flag
 * and reverses that listener's visibility changes one for one. The four icons come in as nullable
 * views and are skipped when null; the battery views and the close icon are read from the
 * activity.
 */
package animation

import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

// A tap on the apply screen during the preview leaves the preview and restores the controls.
class LayoutClickListener(
    private val activity: ApplyAnimationActivity,
    private val ivChangeScreenMode: ImageView?,
    private val ivChangeTextColor: ImageView?,
    private val ivApply: ImageView?,
    private val ivPreview: ImageView?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Outside preview mode a tap on the layout does nothing.
        if (activity.isPreviewMode) {
            activity.isPreviewMode = false
            ivChangeScreenMode?.visibility = View.VISIBLE
            ivChangeTextColor?.visibility = View.VISIBLE
            ivApply?.visibility = View.VISIBLE
            ivPreview?.visibility = View.VISIBLE
            activity.batteryTxt.visibility = View.GONE
            activity.batteryIcon.visibility = View.GONE
            activity.ivClose.visibility = View.VISIBLE
        }
    }
}
