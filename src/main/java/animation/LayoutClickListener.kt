package animation

import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

// A tap on the apply screen during the preview leaves the preview and restores the controls.
class LayoutClickListener(
    private val activity: ApplyAnimationActivity,
    private val imageView1: ImageView?,
    private val imageView2: ImageView?,
    private val imageView3: ImageView?,
    private val imageView4: ImageView?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isPreviewMode) {
            activity.isPreviewMode = false
            imageView1?.visibility = View.VISIBLE
            imageView2?.visibility = View.VISIBLE
            imageView3?.visibility = View.VISIBLE
            imageView4?.visibility = View.VISIBLE
            activity.batteryTxt.visibility = View.GONE
            activity.batteryIcon.visibility = View.GONE
            activity.ivClose.visibility = View.VISIBLE
        }
    }
}
