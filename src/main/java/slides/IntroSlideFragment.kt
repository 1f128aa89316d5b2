package slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

// One page of the intro slider: a full-screen image.
class IntroSlideFragment : Fragment() {

    /** Called before the fragment is attached: the image travels in the arguments, so it survives recreation. */
    fun setImage(@DrawableRes image: Int) {
        // Replaces any arguments already set, keeping only the image.
        arguments = Bundle().apply { putInt("image", image) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // requireArguments throws if setImage was never called before the view is made.
            setImageResource(requireArguments().getInt("image"))
        }
}
