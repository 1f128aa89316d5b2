/*
 * Checks the old battery, device and settings screens. The battery screen shows the readings of
 * the sticky intent that deviceState sends and keeps them when a power broadcast without extras
 * arrives. It also unregisters on destroy, which is checked by comparing receiver counts taken
 * before and after. The device screen is checked against Build values. The settings screen sends
 * the ringtone picker and stores the URI that comes back in the OK result.
 */
package com.example.charginganimationapplication

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The old battery, device and settings screens.
@RunWith(RobolectricTestRunner::class)
class OldInfoTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Reads a view's text as a plain String, so lists of shown values compare with equals.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun batteryAndDeviceScreensShowTheirValues() {
        deviceState()
        // The receiver count taken before the screen exists is the baseline the destroy check
        // returns to.
        val receivers = shadowOf(app).registeredReceivers.size
        val controller = Robolectric.buildActivity(BatteryStatusActivity::class.java).setup()
        val battery = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Expected from batteryIntent: 57 of 100 gives 57.0%, 315 tenths gives 31.5°C, and 4200 mV
        // gives 4.2 V. The health, status and plug constants are shown as words.
        val shown = listOf("57.0%", "Good", "Li-ion", "31.5°C", "4.2 V", "Charging", "AC power")
        val ids = listOf(R.id.batteryPercentage, R.id.health, R.id.technology, R.id.temperature, R.id.voltage,
            R.id.batteryStatus, R.id.charging_type)
        assertEquals(shown, ids.map { battery.text(it) })
        // a power broadcast carries no battery extras and leaves the readings as they are
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, ids.map { battery.text(it) })
        controller.destroy()
        // Matching the baseline count means the screen's receiver was unregistered on destroy.
        assertEquals(receivers, shadowOf(app).registeredReceivers.size)

        val device = Robolectric.buildActivity(DeviceInformation::class.java).setup().get()
        // SDK and model come straight from Build, so the expected values follow whatever the test
        // runtime reports.
        assertEquals(Build.VERSION.SDK_INT.toString(), device.text(R.id.sdk))
        assertEquals(Build.MODEL, device.text(R.id.model))
    }

    @Test
    fun settingsStoresPickedAlarmSound() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Set alarm sends the ringtone picker for a result. Feeding an OK result back through the
        // shadow runs the activity's result handling, which stores the picked URI as a string
        // under ringTone.
        settings.findViewById<View>(R.id.set_alarm).performClick()
        val picker = shadowOf(settings).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        assertEquals(tone.toString(), app.getSharedPreferences("com.example.settings", 0).getString("ringTone", null))
    }
}
