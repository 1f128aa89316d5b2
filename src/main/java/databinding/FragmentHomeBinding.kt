/*
 * Inflates the home screen against parent without attaching it, and binds the alarm button, the
 * remove-ads button and the category list. All three must exist, or the call throws
 * NullPointerException; the root must be a LinearLayout, or the cast throws ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** View binding of layout fragment_home (written by hand, as generated). */
class FragmentHomeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val btnAlarm: Button,
    @JvmField val btnRemoveAd: Button,
    @JvmField val rvCategories: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            val rootView = inflater.inflate(R.layout.fragment_home, parent, false)
            // Lookups search all descendants of the root, so these views may sit in nested
            // layouts.
            val btnAlarm = ViewBindings.findChildViewById<Button>(rootView, R.id.btnAlarm)
            val btnRemoveAd = ViewBindings.findChildViewById<Button>(rootView, R.id.btnRemoveAd)
            val rvCategories = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvCategories)
            // The message names only the layout, so finding the missing ID means checking all
            // three.
            if (btnAlarm == null || btnRemoveAd == null || rvCategories == null) {
                throw NullPointerException("Missing required view in fragment_home")
            }
            return FragmentHomeBinding(rootView as LinearLayout, btnAlarm, btnRemoveAd, rvCategories)
        }
    }
}
