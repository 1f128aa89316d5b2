/*
 * Inflates activity_animations without a parent, then finds the back icon and the title among the
 * root's descendants. Both are required: if either is missing, the call throws
 * NullPointerException rather than returning a binding with null fields.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** View binding of layout activity_animations (written by hand, as generated). */
class ActivityAnimationsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val animationsBack: ImageView,
    @JvmField val animationsTitle: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAnimationsBinding {
            val rootView = inflater.inflate(R.layout.activity_animations, null, false)
            // findChildViewById searches the whole tree under the root, not only its direct
            // children.
            val animationsBack = ViewBindings.findChildViewById<ImageView>(rootView, R.id.animationsBack)
            val animationsTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.animationsTitle)
            if (animationsBack == null || animationsTitle == null) {
                throw NullPointerException("Missing required view in activity_animations")
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return ActivityAnimationsBinding(rootView as LinearLayout, animationsBack, animationsTitle)
        }
    }
}
