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
import androidx.datastore.preferences.protobuf.ViewLookup
import androidx.fragment.app.Fragment
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import r6.FragmentDeviceInformationBinding

/**
 * Shows build and device identity values, one per TextView in fragment_device_information.
 */
class DeviceInformationFragment : Fragment() {
    /**
     * Non-null only between a successful onCreateView and onDestroyView, so nothing here holds
     * views after the view is destroyed.
     */
    var binding: FragmentDeviceInformationBinding? = null

    /**
     * Reading the secure android_id setting below is what triggers the hardware-identifier lint
     * warning.
     */
    @SuppressLint("HardwareIds")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment machinery; the container only
        // supplies layout params.
        val inflate = inflater.inflate(R.layout.fragment_device_information, container, false)
        // Each required view is looked up in turn; the first one missing is reported after the block
        var missingId = R.id.base
        // Any missing view exits this block through return@run with missingId naming that view,
        // which falls through to the throw below.
        run {
            val base = ViewLookup.findChildViewById(R.id.base, inflate) as TextView? ?: return@run
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            val root = inflate as RelativeLayout
            missingId = R.id.board
            val board = ViewLookup.findChildViewById(R.id.board, inflate) as TextView? ?: return@run
            missingId = R.id.brand
            val brand = ViewLookup.findChildViewById(R.id.brand, inflate) as TextView? ?: return@run
            missingId = R.id.cpu_abi
            val cpuAbi = ViewLookup.findChildViewById(R.id.cpu_abi, inflate) as TextView? ?: return@run
            missingId = R.id.deviceID
            val deviceID = ViewLookup.findChildViewById(R.id.deviceID, inflate) as TextView? ?: return@run
            missingId = R.id.display
            val display = ViewLookup.findChildViewById(R.id.display, inflate) as TextView? ?: return@run
            missingId = R.id.fingerPrint
            val fingerPrint = ViewLookup.findChildViewById(R.id.fingerPrint, inflate) as TextView? ?: return@run
            missingId = R.id.hardware
            val hardware = ViewLookup.findChildViewById(R.id.hardware, inflate) as TextView? ?: return@run
            missingId = R.id.host
            val host = ViewLookup.findChildViewById(R.id.host, inflate) as TextView? ?: return@run
            missingId = R.id.id
            val id = ViewLookup.findChildViewById(R.id.id, inflate) as TextView? ?: return@run
            missingId = R.id.incremental
            val incremental = ViewLookup.findChildViewById(R.id.incremental, inflate) as TextView? ?: return@run
            missingId = R.id.manufacture
            val manufacture = ViewLookup.findChildViewById(R.id.manufacture, inflate) as TextView? ?: return@run
            missingId = R.id.model
            val model = ViewLookup.findChildViewById(R.id.model, inflate) as TextView? ?: return@run
            missingId = R.id.parentBatteryInfo
            // Only the presence of this view is required; the binding does not keep it.
            ViewLookup.findChildViewById(R.id.parentBatteryInfo, inflate) as LinearLayout? ?: return@run
            missingId = R.id.product
            val product = ViewLookup.findChildViewById(R.id.product, inflate) as TextView? ?: return@run
            missingId = R.id.scroll_view
            // Presence check only, like parentBatteryInfo.
            ViewLookup.findChildViewById(R.id.scroll_view, inflate) as ScrollView? ?: return@run
            missingId = R.id.sdk
            val sdk = ViewLookup.findChildViewById(R.id.sdk, inflate) as TextView? ?: return@run
            missingId = R.id.type
            val type = ViewLookup.findChildViewById(R.id.type, inflate) as TextView? ?: return@run
            missingId = R.id.user
            val user = ViewLookup.findChildViewById(R.id.user, inflate) as TextView? ?: return@run
            missingId = R.id.version
            val version = ViewLookup.findChildViewById(R.id.version, inflate) as TextView? ?: return@run
            // Built only once every required view has been found, so every binding field is
            // non-null.
            binding = FragmentDeviceInformationBinding(
                root, base, board, brand, cpuAbi, deviceID, display, fingerPrint, hardware,
                host, id, incremental, manufacture, model, product, sdk, type, user, version
            )
            binding!!.brand.text = Build.BRAND.toString()
            // Read through the activity's ContentResolver, so this needs the fragment to be
            // attached at this point.
            binding!!.deviceID.text =
                Settings.Secure.getString(requireActivity().contentResolver, "android_id").toString()
            binding!!.model.text = Build.MODEL.toString()
            binding!!.id.text = Build.ID.toString()
            binding!!.sdk.text = Build.MODEL.toString()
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
            // Returning here skips the throw; reaching the throw means at least one lookup failed.
            return root
        }
        // Turns the numeric ID into a readable name, so the exception says which view is missing.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not keep the old hierarchy after its view is
        // gone.
        this.binding = null
    }
}
