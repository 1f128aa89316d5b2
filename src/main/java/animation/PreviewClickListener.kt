package animation

import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

// The preview icon of the apply screen: hides the controls and shows the battery level, as the
// charging display will; BackKeyListener and LayoutClickListener leave the preview again.
class PreviewClickListener(
    private val activity: ApplyAnimationActivity,
    private val imageView1: ImageView?,
    private val imageView2: ImageView?,
    private val imageView3: ImageView?,
    private val imageView4: ImageView?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isPreviewMode = true
        imageView1?.visibility = View.GONE
        imageView2?.visibility = View.GONE
        imageView3?.visibility = View.GONE
        imageView4?.visibility = View.GONE
        activity.batteryTxt.visibility = View.VISIBLE
        activity.batteryIcon.visibility = View.VISIBLE
        activity.ivClose.visibility = View.GONE
    }
}
