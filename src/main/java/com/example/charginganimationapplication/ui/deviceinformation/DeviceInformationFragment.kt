/*
 * Builds a screen of device facts: it inflates the layout, checks each required child view in a
 * fixed order and, once all are found, wraps them in a FragmentDeviceInformationBinding and fills
 * them from android.os.Build and the secure settings ID. The binding field is set only in
 * onCreateView and cleared in onDestroyView, so it is non-null only while the view exists. If any
 * lookup fails, the chain stops and onCreateView throws a NullPointerException naming the first
 * missing resource.
 */
package com.example.charginganimationapplication.ui.deviceinformation

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.Fragment
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import databinding.FragmentDeviceInformationBinding

class DeviceInformationFragment : Fragment() {
    /**
     * Stays null until every lookup succeeds, so the binding!! uses below run only after the
     * assignment that precedes them.
     */
    var binding: FragmentDeviceInformationBinding? = null

    /**
     * Silences the lint warning about reading the hardware-style identifier stored under
     * "android_id" further down.
     */
    @SuppressLint("HardwareIds")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_device_information, container, false)
        // Each required view is looked up in turn; the first one missing is reported after the block
        var missingId = R.id.base
        // Because run is inline, return@run leaves only this block and falls through to the throw,
        // while return root leaves onCreateView itself; reaching the end of the block is therefore
        // always the failure path.
        run {
            val base = ViewBindings.findChildViewById(view, R.id.base) as TextView? ?: return@run
            // A plain cast, so a layout whose root is not a RelativeLayout throws
            // ClassCastException here rather than reporting a missing view.
            val root = view as RelativeLayout
            missingId = R.id.board
            val board = ViewBindings.findChildViewById(view, R.id.board) as TextView? ?: return@run
            missingId = R.id.brand
            val brand = ViewBindings.findChildViewById(view, R.id.brand) as TextView? ?: return@run
            missingId = R.id.cpu_abi
            val cpuAbi = ViewBindings.findChildViewById(view, R.id.cpu_abi) as TextView? ?: return@run
            missingId = R.id.deviceID
            val deviceID = ViewBindings.findChildViewById(view, R.id.deviceID) as TextView? ?: return@run
            missingId = R.id.display
            val display = ViewBindings.findChildViewById(view, R.id.display) as TextView? ?: return@run
            missingId = R.id.fingerPrint
            val fingerPrint = ViewBindings.findChildViewById(view, R.id.fingerPrint) as TextView? ?: return@run
            missingId = R.id.hardware
            val hardware = ViewBindings.findChildViewById(view, R.id.hardware) as TextView? ?: return@run
            missingId = R.id.host
            val host = ViewBindings.findChildViewById(view, R.id.host) as TextView? ?: return@run
            missingId = R.id.id
            val id = ViewBindings.findChildViewById(view, R.id.id) as TextView? ?: return@run
            missingId = R.id.incremental
            val incremental = ViewBindings.findChildViewById(view, R.id.incremental) as TextView? ?: return@run
            missingId = R.id.manufacture
            val manufacture = ViewBindings.findChildViewById(view, R.id.manufacture) as TextView? ?: return@run
            missingId = R.id.model
            val model = ViewBindings.findChildViewById(view, R.id.model) as TextView? ?: return@run
            missingId = R.id.parentBatteryInfo
            // Only checks that the view exists; the result is not kept because the binding
            // constructor takes no such argument.
            ViewBindings.findChildViewById(view, R.id.parentBatteryInfo) as LinearLayout? ?: return@run
            missingId = R.id.product
            val product = ViewBindings.findChildViewById(view, R.id.product) as TextView? ?: return@run
            missingId = R.id.scroll_view
            // Checked for presence only, like parentBatteryInfo above.
            ViewBindings.findChildViewById(view, R.id.scroll_view) as ScrollView? ?: return@run
            missingId = R.id.sdk
            val sdk = ViewBindings.findChildViewById(view, R.id.sdk) as TextView? ?: return@run
            missingId = R.id.type
            val type = ViewBindings.findChildViewById(view, R.id.type) as TextView? ?: return@run
            missingId = R.id.user
            val user = ViewBindings.findChildViewById(view, R.id.user) as TextView? ?: return@run
            missingId = R.id.version
            val version = ViewBindings.findChildViewById(view, R.id.version) as TextView? ?: return@run
            // Arguments are positional, so this order must match the binding constructor's
            // parameter order.
            binding = FragmentDeviceInformationBinding(
                root, base, board, brand, cpuAbi, deviceID, display, fingerPrint, hardware,
                host, id, incremental, manufacture, model, product, sdk, type, user, version
            )
            binding!!.brand.text = Build.BRAND.toString()
            // requireActivity throws IllegalStateException if the fragment is not attached; if
            // getString returns null, Kotlin's toString on a nullable gives the text "null"
            // instead of failing.
            binding!!.deviceID.text =
                Settings.Secure.getString(requireActivity().contentResolver, "android_id").toString()
            binding!!.model.text = Build.MODEL.toString()
            binding!!.id.text = Build.ID.toString()
            // SDK_INT is an Int, so its decimal digits are shown as text.
            binding!!.sdk.text = Build.VERSION.SDK_INT.toString()
            binding!!.manufacture.text = Build.MANUFACTURER.toString()
            binding!!.user.text = Build.USER.toString()
            binding!!.type.text = Build.TYPE.toString()
            binding!!.base.text = "1"
            binding!!.incremental.text = Build.VERSION.INCREMENTAL.toString()
            binding!!.board.text = Build.BOARD.toString()
            binding!!.host.text = Build.HOST.toString()
            binding!!.display.text = Build.DISPLAY.toString()
            binding!!.hardware.text = Build.HARDWARE.toString()
            binding!!.product.text = Build.PRODUCT.toString()
            binding!!.cpuAbi.text = Build.CPU_ABI.toString()
            binding!!.fingerPrint.text = Build.FINGERPRINT.toString()
            binding!!.version.text = Build.VERSION.RELEASE.toString()
            return root
        }
        // getResourceName yields the full "package:type/entry" form, which makes the exception
        // message identify the exact layout ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view hierarchy; any binding!! access after this
        // point would throw.
        this.binding = null
    }
}
