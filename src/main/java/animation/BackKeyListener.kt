package animation

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity

class BackKeyListener(
    private val activity: ApplyAnimationActivity,
    private val imageView1: ImageView?,
    private val imageView2: ImageView?,
    private val imageView3: ImageView?,
    private val imageView4: ImageView?
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // A null event throws. Back is consumed on both down and up, but only the up event acts.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                // First back leaves preview and restores the controls; the next back closes the
                // activity.
                if (activity.isPreviewMode) {
                    activity.isPreviewMode = false
                    imageView1?.visibility = View.VISIBLE
                    imageView2?.visibility = View.VISIBLE
                    imageView3?.visibility = View.VISIBLE
                    imageView4?.visibility = View.VISIBLE
                    activity.batteryTxt.visibility = View.GONE
                    activity.batteryIcon.visibility = View.GONE
                    activity.ivClose.visibility = View.VISIBLE
                } else {
                    activity.finish()
                }
            }
            return true
        }
        return false
    }
}
