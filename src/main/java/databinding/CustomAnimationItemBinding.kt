/*
 * Inflates custom_animation_item against parent without attaching it, and binds its two text
 * views, cvCustomAnimation and cvDownloadedAnimations. Both must be present; otherwise inflate
 * throws NullPointerException and returns no binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** View binding of layout custom_animation_item (written by hand, as generated). */
class CustomAnimationItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val cvCustomAnimation: TextView,
    @JvmField val cvDownloadedAnimations: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomAnimationItemBinding {
            // Passing parent gives the root that parent's layout params; attaching is left to the
            // caller.
            val rootView = inflater.inflate(R.layout.custom_animation_item, parent, false)
            val cvCustomAnimation = ViewBindings.findChildViewById<TextView>(rootView, R.id.cv_custom_animation)
            val cvDownloadedAnimations = ViewBindings.findChildViewById<TextView>(rootView, R.id.cv_downloaded_animations)
            if (cvCustomAnimation == null || cvDownloadedAnimations == null) {
                throw NullPointerException("Missing required view in custom_animation_item")
            }
            // Casting the root to LinearLayout throws ClassCastException if the layout's root is
            // another type.
            return CustomAnimationItemBinding(rootView as LinearLayout, cvCustomAnimation, cvDownloadedAnimations)
        }
    }
}
