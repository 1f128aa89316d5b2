/*
 * Shows battery health, technology, temperature, voltage, charge status and plug type from battery
 * and power broadcasts. It also shows a level percentage and a capacity figure read once in
 * onCreate. onCreate registers batteryReceiver, which rewrites the TextViews on each matching
 * broadcast, and onDestroy unregisters it, so the receiver runs only while the activity exists.
 * ACTION_BATTERY_CHANGED is sticky, so the receiver gets the latest battery state as soon as it is
 * registered. The capacity comes from getBatteryCapacity through reflection and falls back to 0.0.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import androidx.appcompat.app.AppCompatActivity

import java.io.IOException

open class BatteryStatusActivity : AppCompatActivity() {
    /**
     * Each broadcast is handled in one pass. The detail fields change only when the intent carries
     * battery extras, while the status line can also change from the action alone.
     */
    private val batteryReceiver  = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n", "LongLogTag")
        override fun onReceive(context: Context, intent: Intent?) {
            // Power and battery-level broadcasts carry no battery extras; they leave the readings
            // as they are.
            val hasExtras = intent?.hasExtra(BatteryManager.EXTRA_HEALTH) == true
            // A missing health extra yields -1, which falls to the else branch and shows the error
            // string.
            val health = intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            val healthStatus = when (health) {
                BatteryManager.BATTERY_HEALTH_COLD -> getString(R.string.cold)
                BatteryManager.BATTERY_HEALTH_DEAD -> getString(R.string.dead)
                BatteryManager.BATTERY_HEALTH_GOOD -> getString(R.string.good)
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> getString(R.string.over_heat)
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> getString(R.string.over_voltage)
                BatteryManager.BATTERY_HEALTH_UNKNOWN -> getString(R.string.unknown)
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> getString(R.string.unspecified_failure)
                else -> getString(R.string.error)
            }
            if (hasExtras) findViewById<TextView>(R.id.health).text = healthStatus

            // A missing technology extra is null, and toString turns it into the text "null".
            val technology = intent?.extras?.getString(BatteryManager.EXTRA_TECHNOLOGY)
            if (hasExtras) findViewById<TextView>(R.id.technology).text = technology.toString()

            val temperature = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            // The extra is in tenths of a degree Celsius, so 312 becomes 31.2 and shows as
            // "31.2°C".
            val temp: Float? = temperature?.let { it.toFloat() / 10 }
            if (hasExtras) findViewById<TextView>(R.id.temperature).text = "$temp°C"

            // Millivolts are scaled to volts before being turned into text, so 3850 becomes about
            // 3.85.
            val voltageString =
                intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)?.let { it * 0.001 }.toString()
            val values = voltageString.split(".").toTypedArray()
            var voltageData = "3.45 V"
            voltageText = voltageData
             try {
                // Keeps the whole volts and only the first decimal digit, cutting off the rest
                // rather than rounding. "3.85" splits into "3" and "85" and gives "3.8", and 4200
                // mV gives "4.2".
                voltageText = "${values[0]}.${values[1].substring(ZERO, 1)}"
            }catch (e: IOException) {
                voltageText = "3.45 V"
            }catch (e: IllegalStateException) {
                voltageData = "${values[0]}.${values[1].substring(ZERO, 1)}"
                voltageText = voltageData
            }

                 if (hasExtras) findViewById<TextView>(R.id.voltage).text = "${voltageText} V"

            // Only the low, okay and disconnected actions set a message here. Battery-changed and
            // power-connected broadcasts rely on the status extra below.
            when (intent!!.action) {
                Intent.ACTION_BATTERY_LOW -> {
                    findViewById<TextView>(R.id.batteryStatus).text = getString(R.string.battery_low)
                }
                Intent.ACTION_BATTERY_OKAY -> {
                    findViewById<TextView>(R.id.batteryStatus).text = getString(R.string.battery_okay)
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    findViewById<TextView>(R.id.batteryStatus).text = getString(R.string.power_disconnected)
                }
            }
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // A full battery counts as charging, so the plug type stays visible once charging
            // completes.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            val wireless = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            val chargingType = when {
                // Only the USB label is padded with leading spaces.
                usbCharge -> "     " + getString(R.string.usb)
                acCharge -> getString(R.string.ac_power)
                wireless -> getString(R.string.wireless)
                else -> null
            }
            // The plug type shows only when the status is charging or full and the plug value is
            // USB, AC or wireless; any other case with battery extras reads as unplugged.
            if (isCharging && chargingType!=null) {
                findViewById<TextView>(R.id.charging_type).text = chargingType
            } else if (hasExtras) {
                findViewById<TextView>(R.id.charging_type).text = getString(R.string.unplugged)
            }
            val chargingStatus = when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> getString(R.string.charging)
                BatteryManager.BATTERY_STATUS_DISCHARGING -> getString(R.string.discharging)
                BatteryManager.BATTERY_STATUS_FULL -> getString(R.string.battery_full)
                // Not charging is shown with the same text as discharging.
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> getString(R.string.discharging)
                // "-1" is a sentinel meaning "leave the status text as set above", so a low, okay
                // or disconnected message is kept when the status is unknown or absent.
                BatteryManager.BATTERY_STATUS_UNKNOWN, -1 -> "-1"
                else -> getString(R.string.discharging)
            }

            if (chargingStatus != "-1") {
                findViewById<TextView>(R.id.batteryStatus).text = chargingStatus
            }

            // The label under the percentage is chosen by comparing the resolved strings, so an
            // unknown or absent status leaves it unchanged. For example, discharging shows the
            // lowercased charging_remaining text.
            if (chargingStatus == getString(R.string.charging)){
                findViewById<TextView>(R.id.battery).text = getString(R.string.battery).lowercase()
            }else if (chargingStatus == getString(R.string.discharging)){
                findViewById<TextView>(R.id.battery).text = getString(R.string.charging_remaining).lowercase()
            }else if (chargingStatus == getString(R.string.battery_full)){
                findViewById<TextView>(R.id.battery).text = getString(R.string.battery).lowercase()
            }
        }
    }
    @SuppressLint("PrivateApi")
    fun getBatteryCapacity(): Double {
        var mPowerProfile: Any? = null
        var batteryCapacity = 0.0
        val POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile"
        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                .getConstructor(Context::class.java).newInstance(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            batteryCapacity = Class.forName(POWER_PROFILE_CLASS)
                .getMethod("getAveragePower", String::class.java)
                .invoke(mPowerProfile, "battery.capacity") as Double
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return batteryCapacity
    }
    companion object {
        /**
         * Start index for the substring that takes the first decimal digit of the voltage.
         */
        const val ZERO = 0
    }

    /**
     * Written only by batteryReceiver. It holds the shortened voltage without its " V" unit.
     */
    var voltageText:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       setContentView(R.layout.activity_battery_status)

        // Register the BroadcastReceiver here to receive battery status updates
        val filter = IntentFilter()
        // Battery-changed carries the full set of extras; the other four actions mostly drive the
        // status line.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        // Unregistered in onDestroy.
        registerReceiver(batteryReceiver, filter)
        getBatteryCapacity()
        // Registering a null receiver only returns the current sticky battery-changed intent. This
        // gives a level to show before any broadcast arrives.
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            registerReceiver(null, ifilter)
        }
        // The raw level is formatted as a Float, so 57 appears as "57.0%", and the same value
        // drives the progress ring.
        val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        findViewById<TextView>(R.id.batteryPercentage).text = "${level.toFloat()}%"

        findViewById<CircularProgressIndicator>(R.id.progress).progress = level
        // The reflective lookup returns the figure labelled mAh, or 0.0 when it fails, which shows
        // as "0.0 mAh".
        val batteryCapacity = getBatteryCapacity()
        val capacityString = "$batteryCapacity mAh"
        findViewById<TextView>(R.id.capacity).text = capacityString

        // The back arrow delegates to the back dispatcher, the same path the system back gesture
        // takes.
        findViewById<ImageView>(R.id.batteryInfoBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(batteryReceiver)
    }
}
