/*
 * Inflates fragment_battery_status and binds nine text views and one progress bar under a
 * ScrollView root. Every lookup fails fast: a missing view throws NullPointerException, and the
 * message carries the resource name of the missing ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/** View binding of layout fragment_battery_status (written by hand, as generated). */
class FragmentBatteryStatusBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val battery: TextView,
    @JvmField val batteryPercentage: TextView,
    @JvmField val batteryStatus: TextView,
    @JvmField val capacity: TextView,
    @JvmField val chargingType: TextView,
    @JvmField val health: TextView,
    @JvmField val progress: ProgressBar,
    @JvmField val technology: TextView,
    @JvmField val temperature: TextView,
    @JvmField val voltage: TextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBatteryStatusBinding {
            val rootView = inflater.inflate(R.layout.fragment_battery_status, parent, false)
            // Finds a TextView by ID or throws. getResourceName gives the full package:id/entry
            // name for the message.
            fun text(id: Int): TextView = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The progress bar is looked up before any text view, so if it and another view are
            // both missing, the error names the progress bar.
            val progress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.progress))
            // Arguments are evaluated left to right, so the first missing text view in this order
            // is reported. The order must match the constructor's parameters, because most of them
            // are TextViews and a swap would still compile.
            return FragmentBatteryStatusBinding(
                rootView as ScrollView, text(R.id.battery), text(R.id.batteryPercentage), text(R.id.batteryStatus),
                text(R.id.capacity), text(R.id.chargingType), text(R.id.health), progress, text(R.id.technology),
                text(R.id.temperature), text(R.id.voltage)
            )
        }
    }
}
