package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_downloaded_animations (written by hand; DownloadedAnimationsFragment binds it itself). */
class FragmentDownloadedAnimationsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val rvAnimations: RecyclerView
) : ViewBinding {
    /**
     * Both views come from the fragment's own lookups and must be non-null.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
