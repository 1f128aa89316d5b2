package animation

import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

// The preview icon of the apply screen: hides the controls and shows the battery level, as the
// charging display will; BackKeyListener and LayoutClickListener leave the preview again.
class PreviewClickListener(
    private val activity: ApplyAnimationActivity,
    private val ivChangeScreenMode: ImageView?,
    private val ivChangeTextColor: ImageView?,
    private val ivApply: ImageView?,
    private val ivPreview: ImageView?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag is set so the next tap or back key knows to undo exactly these visibility
        // changes.
        activity.isPreviewMode = true
        // Null icons are skipped. The battery views and the close icon come from the activity.
        ivChangeScreenMode?.visibility = View.GONE
        ivChangeTextColor?.visibility = View.GONE
        ivApply?.visibility = View.GONE
        ivPreview?.visibility = View.GONE
        activity.batteryTxt.visibility = View.VISIBLE
        activity.batteryIcon.visibility = View.VISIBLE
        activity.ivClose.visibility = View.GONE
    }
}
