/*
 * Shows the device's battery details: level, capacity, health, technology, temperature, voltage,
 * charge source and charging status. onCreateView fills the level and capacity once, from the
 * sticky battery intent and BatteryManager. The receiver refreshes the other fields while the
 * fragment is started. It is registered in onStart and unregistered in onStop, which falls inside
 * the view's lifetime, so its non-null uses of binding rely on that order.
 */
package com.example.charginganimationapplication.ui.batterystatus

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import databinding.FragmentBatteryStatusBinding
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import java.io.IOException

class BatteryStatusFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; non-null only while the view exists.
     */
    var binding: FragmentBatteryStatusBinding? = null

    /**
     * Last formatted voltage text, without the unit.
     */
    var    voltage  :String?=null


    /**
     * Besides battery changes, it also takes plug and low/okay broadcasts; those carry no battery
     * extras, so the receiver handles them through the hasExtras checks and the action switch.
     */
    val filter = IntentFilter().apply {
        addAction(Intent.ACTION_BATTERY_CHANGED)
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
        addAction(Intent.ACTION_BATTERY_LOW)
        addAction(Intent.ACTION_BATTERY_OKAY)

    }

    val receiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n", "LongLogTag")
        override fun onReceive(context: Context, intent: Intent?) {
            // Power and battery-level broadcasts carry no battery extras; they leave the readings
            // as they are.
            val hasExtras = intent?.hasExtra(BatteryManager.EXTRA_HEALTH) == true
            val health = intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            val healthString = when (health) {
                BatteryManager.BATTERY_HEALTH_COLD -> getString(R.string.cold)
                BatteryManager.BATTERY_HEALTH_DEAD -> getString(R.string.dead)
                BatteryManager.BATTERY_HEALTH_GOOD -> getString(R.string.good)
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> getString(R.string.over_heat)
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> getString(R.string.over_voltage)
                BatteryManager.BATTERY_HEALTH_UNKNOWN -> getString(R.string.unknown)
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> getString(R.string.unspecified_failure)
                else -> getString(R.string.error)
            }
            if (hasExtras) binding!!.health.text = healthString

            val technology = intent?.extras?.getString(BatteryManager.EXTRA_TECHNOLOGY)
            if (hasExtras) binding!!.technology.text = "$technology"

            val temperature = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            // The extra is in tenths of a degree Celsius: 315 becomes 31.5, shown as "31.5°C".
            val temperatureText = (temperature?.div(10.toFloat()))
            if (hasExtras) binding!!.temperature.text = "$temperatureText°C"

            val voltage = intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            // Millivolts to volts, keeping one decimal digit
            val voltageParts = voltage?.times(0.001).toString().split(".")
            // Preset text that is replaced once the split below yields two parts.
            var voltageText = "3.45 V"
            this@BatteryStatusFragment.voltage = "3.45 V"
            try {
                // 4123 mV becomes 4.123, split into "4" and "123", giving "4.1".
                voltageText = "${voltageParts[0]}.${voltageParts[1].substring(0,1)}"
            } catch (e: IllegalStateException) {
                voltageText = "${voltageParts[0]}.${voltageParts[1].substring(0,1)}"
            } catch (e: IOException) {
            }
            this@BatteryStatusFragment.voltage = voltageText
            if (hasExtras) binding!!.voltage.text = "${this@BatteryStatusFragment.voltage} V"

            // Low, okay and disconnected broadcasts carry no status extra, so the status block
            // further down yields "-1" and keeps the text set here.
            when (intent!!.action) {
                Intent.ACTION_BATTERY_LOW -> {
                    binding!!.batteryStatus.text = getString(R.string.battery_low)
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    binding!!.batteryStatus.text = getString(R.string.power_disconnected)
                }
                Intent.ACTION_BATTERY_OKAY -> {
                    binding!!.batteryStatus.text = getString(R.string.battery_okay)
                }
            }

            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL

            // With no plug extra this is -1, which matches no source, so chargingType ends up
            // null.
            val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val isUSBCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            val isAcCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            val isWirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            val chargingType = when {
                isUSBCharge -> getString(R.string.usb)
                isAcCharge -> getString(R.string.ac_power)
                isWirelessCharge -> getString(R.string.wireless)
                else -> null
            }
            // The plug type is shown only while charging and on a recognised source; otherwise, with
            // battery extras, the unplugged text is shown.
            if (isCharging && chargingType != null) {
                binding!!.chargingType.text = chargingType
            } else if (hasExtras) {
                binding!!.chargingType.text = getString(R.string.unplugged)
            }

            val chargingStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // "-1" marks an unknown or absent status that leaves the status text unchanged
            val statusText = when (chargingStatus) {

                BatteryManager.BATTERY_STATUS_UNKNOWN, -1 -> "-1"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> getString(R.string.discharging)
                BatteryManager.BATTERY_STATUS_CHARGING -> getString(R.string.charging)
                BatteryManager.BATTERY_STATUS_FULL -> {
                    getString(R.string.battery_full)

                }

                else -> {
                    getString(R.string.discharging)
                }
            }
            if (statusText != "-1") {
                binding!!.batteryStatus.text = statusText

            }
            // The label beside the level follows the status: "battery" while charging or full, the
            // remaining-charge text while discharging.
            if (statusText == getString(R.string.charging)) {
                binding!!.battery.text = getString(R.string.battery).lowercase()
            } else if (statusText == getString(R.string.discharging)) {
                binding!!.battery.text = getString(R.string.charging_remaining).lowercase()
            } else if (statusText == getString(R.string.battery_full)) {
                binding!!.battery.text = getString(R.string.battery).lowercase()

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBatteryStatusBinding.inflate(inflater, container, false)
        val level: Float
        var capacity = 0.0f


        // With a null receiver this returns the current sticky ACTION_BATTERY_CHANGED intent
        // without subscribing.
        val intent: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            requireActivity().registerReceiver(null, ifilter)
        }
        intent!!.let {
            // Shown as a float, so 85 appears as "85.0%".
            level = it.getIntExtra("level", -1).toFloat()
            binding!!.batteryPercentage.text = "$level" + "%"
            binding!!.progress.progress = level.toInt()
        }
        val batteryManager =
            requireContext().getSystemService(Context.BATTERY_SERVICE) as? BatteryManager

        val chargeCounterInt = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) ?: 0
        val capacityInt = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0

        // Int.MIN_VALUE is what getIntProperty returns when a property is unsupported; it is
        // treated as 0 here.
        val chargeCounter = chargeCounterInt.takeIf { it != Int.MIN_VALUE } ?: 0
        val remainingCapacity = capacityInt.takeIf { it != Int.MIN_VALUE } ?: 0

        // The charge counter is in µAh and the capacity is in percent. For example, 3000000 / 75 =
        // 40000, times 100 is 4000000, divided by 1000 gives 4000 mAh. Integer division drops any
        // remainder at each step.
        val estimatedCapacity = if (chargeCounter != 0 && remainingCapacity != 0) {
            (chargeCounter / remainingCapacity) * 100/1000
        } else {
            0
        }

        var mAh = estimatedCapacity.toFloat()
        if (mAh == 0f) {
            // Fall back to the design capacity from the hidden PowerProfile class
            var mPowerProfile: Any? = null
            try {
                mPowerProfile =
                    Class.forName("com.android.internal.os.PowerProfile")
                        .getConstructor(Context::class.java)
                        .newInstance(requireContext())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If creating the instance failed, mPowerProfile stays null and the call throws. Any
            // exception here gives 0.0.
            mAh = try {
                Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", String::class.java)
                    .invoke(mPowerProfile, "battery.capacity") as Double
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }.toFloat()
        }

        capacity = mAh

        // A zero result from both routes shows the unknown text; otherwise it shows an approximate
        // whole number, such as "~4000 mAh".
        if (capacity == 0.0f) {
            getString(R.string.unknown)
        } else {
            "~" + capacity.toInt() + " mAh"
        }.also { binding!!.capacity.text = it }


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held after the view goes
        // away.
        binding = null
    }

    override fun onStart() {

        // Registering while started also delivers the sticky battery intent at once, so the fields
        // fill as soon as the fragment is visible.
        ContextCompat.registerReceiver(
            requireActivity(), receiver, filter, ContextCompat.RECEIVER_EXPORTED
        )
        super.onStart()
    }

    override fun onStop() {
        // Pairs with the registration in onStart; after this, no callback touches the binding.
        requireActivity().unregisterReceiver(receiver)
        super.onStop()
    }


}
