/*
 * Only holds views. The constructor is public, takes the RelativeLayout root and eighteen text
 * views, and does no lookup or null check, so the caller must pass the inflated layout's views in
 * parameter order.
 */
package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_device_information (written by hand; DeviceInformationFragment binds it itself). */
class FragmentDeviceInformationBinding(
    private val rootView: RelativeLayout,
    @JvmField val base: TextView,
    @JvmField val board: TextView,
    @JvmField val brand: TextView,
    @JvmField val cpuAbi: TextView,
    @JvmField val deviceID: TextView,
    @JvmField val display: TextView,
    @JvmField val fingerPrint: TextView,
    @JvmField val hardware: TextView,
    @JvmField val host: TextView,
    @JvmField val id: TextView,
    @JvmField val incremental: TextView,
    @JvmField val manufacture: TextView,
    @JvmField val model: TextView,
    @JvmField val product: TextView,
    @JvmField val sdk: TextView,
    @JvmField val type: TextView,
    @JvmField val user: TextView,
    @JvmField val version: TextView
) : ViewBinding {
    /**
     * Returns the root passed to the constructor.
     */
    override fun getRoot(): RelativeLayout = rootView
}
