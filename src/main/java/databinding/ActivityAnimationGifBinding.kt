/*
 * Inflates activity_animation_gif with no parent and exposes only its root; no child views are
 * bound. The root must be a ConstraintLayout, or the cast throws ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** View binding of layout activity_animation_gif (written by hand, as generated). */
class ActivityAnimationGifBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAnimationGifBinding =
            ActivityAnimationGifBinding(inflater.inflate(R.layout.activity_animation_gif, null, false) as ConstraintLayout)
    }
}
