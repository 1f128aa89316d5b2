/*
 * Checks the battery and device tabs of the main screen against the state that deviceState sets
 * up. tab starts the main screen, selects a bottom navigation item and idles the main looper, so
 * the tab's views exist before they are read. text reads a TextView's content as a plain string
 * for comparison. The battery test also checks that an extra-less power broadcast leaves its
 * readings unchanged.
 */
package com.example.charginganimationapplication

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoTabsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun tab(id: Int) = startMain().also {
        it.bottomNavigationView.selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun batteryTabShowsTheBatteryState() {
        deviceState()
        val main = tab(R.id.nav_battery)
        // The battery tab shows one decimal place, "57.0%", and the progress bar gets the whole
        // number 57.
        assertEquals("57.0%", main.text(R.id.batteryPercentage))
        assertEquals(57, main.findViewById<ProgressBar>(R.id.progress).progress)
        assertEquals(app.getString(R.string.good), main.text(R.id.health))
        assertEquals("Li-ion", main.text(R.id.technology))
        assertEquals("31.5°C", main.text(R.id.temperature))
        assertEquals("4.2 V", main.text(R.id.voltage))
        assertEquals(app.getString(R.string.charging), main.text(R.id.batteryStatus))
        assertEquals(app.getString(R.string.ac_power), main.text(R.id.chargingType))

        // a power broadcast carries no battery extras and leaves the readings as they are
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        // Idling delivers the broadcast to any receiver the tab registered before its readings are
        // checked again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.good), main.text(R.id.health))
        assertEquals("4.2 V", main.text(R.id.voltage))
        assertEquals(app.getString(R.string.charging), main.text(R.id.batteryStatus))
        assertEquals(app.getString(R.string.ac_power), main.text(R.id.chargingType))
    }

    @Test
    fun deviceTabShowsTheBuildValues() {
        deviceState()
        val main = tab(R.id.nav_device)
        // Each field must show the matching Build value unchanged.
        assertEquals(Build.BRAND, main.text(R.id.brand))
        assertEquals(Build.MODEL, main.text(R.id.model))
        assertEquals(Build.VERSION.SDK_INT.toString(), main.text(R.id.sdk))
        assertEquals(Build.MANUFACTURER, main.text(R.id.manufacture))
        assertEquals(Build.VERSION.RELEASE, main.text(R.id.version))
        // The device ID field must show exactly this string.
        assertEquals("0123456789abcdef", main.text(R.id.deviceID))
    }
}
