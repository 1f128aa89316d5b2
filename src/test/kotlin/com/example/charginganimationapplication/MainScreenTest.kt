/*
 * Takes the app from the newer splash into the main screen and checks what that first start does
 * to the charging service and the stored alarm. It then walks every bottom-bar tab and presses
 * back. The top-level helpers beside the class are package functions, so other test classes can
 * call them; OldInfoTest relies on deviceState and batteryIntent for its expected readings. State
 * flows through the shared settings preferences and the shadow application's queues of started
 * services and activities, which the assertions pop in order.
 */
package com.example.charginganimationapplication

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import com.example.charginganimationapplication.service.MyService
import com.example.charginganimationapplication.ui.main.MainActivity
import com.example.charginganimationapplication.ui.splash.FirstSplashScreen
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Loads the bundled catalogue, as the splash's worker does. */
fun loadCatalogue() {
    // The categories live on the manager object and outlive a single test, so they are cleared
    // first; otherwise a second load would add to what an earlier test left.
    AnimationsCatalogManager.categories.clear()
    AnimationsCatalogManager.CatalogLoader.loadCatalog(RuntimeEnvironment.getApplication())
}

fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The device's identity and sticky battery state, as the system keeps them. */
fun deviceState() {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    // A sticky broadcast stays with the application, so any receiver registered later for
    // ACTION_BATTERY_CHANGED gets this intent at once.
    app.sendStickyBroadcast(batteryIntent())
}

/**
 * Values are in platform units: temperature in tenths of a degree (315 gives 31.5°C) and voltage
 * in millivolts (4200 gives 4.2 V). Level 57 of scale 100 reads as 57.0% in OldInfoTest.
 */
fun batteryIntent(): Intent = Intent(Intent.ACTION_BATTERY_CHANGED)
    .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
    .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
    .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
    .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
    .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() = resetWorkManager()

    @Test
    fun tabsSwitchAndBackOnDownloadedReturns() {
        // Granted up front so the service start asserted below is not held behind a
        // notification-permission request, as SettingsTest shows happens without it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deviceState()
        val prefs = app.getSharedPreferences("com.example.settings", 0)
        // Seeds an alarm and a tone so the first-start reset checked below has something to clear.
        prefs.edit().putBoolean("isAlarmSet", true).putString("ringTone", "content://tone").apply()

        Robolectric.buildActivity(FirstSplashScreen::class.java).setup()
        // The splash opens the main screen by itself. Its started intent is peeked here and then
        // popped into a real MainActivity, so whatever the splash passed reaches the activity
        // under test.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // started the charging service and, on this first start of the version, reset the stored alarm
        assertEquals(MyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The first start also switches on isChecked, the flag the Settings on/off control toggles
        // in SettingsTest.
        assertTrue(prefs.getBoolean("isChecked", false))
        assertFalse(prefs.getBoolean("isAlarmSet", true))
        assertEquals("", prefs.getString("ringTone", null))

        // Each tab is chosen through the bottom bar. The looper is idled so the navigation runs
        // before the controller's destination is read.
        for (tab in listOf(R.id.nav_battery, R.id.nav_device, R.id.nav_settings, R.id.nav_downloaded)) {
            main.bottomNavigationView.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, main.navController.currentDestination!!.id)
        }
        // Back from the Downloaded tab goes to home instead of closing the activity, and the bar's
        // selection follows the controller.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_home, main.navController.currentDestination!!.id)
        assertEquals(R.id.nav_home, main.bottomNavigationView.selectedItemId)
        assertFalse(main.isFinishing)
    }
}
