/*
 * Inflates one category row against parent without attaching it, so the root takes the parent's
 * layout params and the caller, such as a RecyclerView, adds it. The nested animation list, the
 * title and the view-all text are looked up; all three must exist, or the call throws
 * NullPointerException.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** View binding of layout category_item (written by hand, as generated). */
class CategoryItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recyclerAnimations: RecyclerView,
    @JvmField val title: TextView,
    @JvmField val viewAll: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategoryItemBinding {
            val rootView = inflater.inflate(R.layout.category_item, parent, false)
            val recyclerAnimations = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_animations)
            val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            val viewAll = ViewBindings.findChildViewById<TextView>(rootView, R.id.view_all)
            // One failed lookup is enough to throw, and the message names the layout, not the
            // missing view.
            if (recyclerAnimations == null || title == null || viewAll == null) {
                throw NullPointerException("Missing required view in category_item")
            }
            // A root of any type other than LinearLayout makes this cast throw ClassCastException.
            return CategoryItemBinding(rootView as LinearLayout, recyclerAnimations, title, viewAll)
        }
    }
}
