/*
 * Exercises the Settings tab of the main screen. openSettings builds the host, selects the tab and
 * drains the services and activities the start launched, so later nextActivity reads see only what
 * a tap started. Tests then tap rows and check preferences, service starts and stops, launched
 * intents, the saved clock colour and the premium-dependent rows. Lifecycle changes are made with
 * pause and resume on the host controller. Remote addresses and the support email come from
 * remote.* system properties, cleared after each test. A static view-model factory is dropped
 * before each test.
 */
package com.example.charginganimationapplication

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.charginganimationapplication.service.MyService
import com.example.charginganimationapplication.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import com.telriro.premiumhelper.PremiumHelper
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken from this test's application when the class is built; the screen writes to the same
     * file name.
     */
    private val prefs = app.getSharedPreferences("com.example.settings", 0)
    /**
     * Set only by openSettings. nextActivity and the pause and resume calls read it, so
     * openSettings must run first in every test.
     */
    private lateinit var host: ActivityController<out FragmentActivity>

    /** Opens the Settings tab and clears what the start did (started services and activities). */
    private fun openSettings(): View {
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        host.get().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_settings
        shadowOf(Looper.getMainLooper()).idle()
        // Popping until null empties each queue. The start launches the charging service and may
        // start activities, which would otherwise be read as a tap's result.
        while (shadowOf(app).nextStartedService != null) Unit
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The root view of the on_off control is the window's root, so every row of the tab can be
        // found from it.
        return host.get().findViewById<View>(R.id.on_off).rootView
    }

    /**
     * The application's queue is read first and then the activity's, because a tap may start
     * through either context.
     */
    private fun nextActivity(): Intent? = shadowOf(app).nextStartedActivity ?: shadowOf(host.get()).nextStartedActivity

    // lifecycle keeps its application view-model factory, with the application of the test that made it,
    // in a static: drop it so that this test's view model gets this test's application
    @Before
    fun dropViewModelFactory() {
        // getDeclaredField throws if the lifecycle library has no field by this name, which would
        // fail each test here before it starts.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun clear() {
        // These properties persist in the JVM, so they are cleared to keep the addresses from
        // reaching other tests.
        listOf("privacy_url", "terms_url", "support_email").forEach { System.clearProperty("remote.$it") }
    }

    @Test
    fun controlsStoreTheirValuesAndDriveTheService() {
        val screen = openSettings()

        // without the notification permission it is asked for, and the service starts once granted
        screen.findViewById<View>(R.id.on_off).performClick()
        // The flag is stored at the tap itself, before any permission answer.
        assertTrue(prefs.getBoolean("isChecked", false))
        val asked = shadowOf(host.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity()!!.action)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Calling onRequestPermissionsResult directly with a granted result stands in for the
        // system reply, and the screen then starts the service.
        host.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // A second tap switches it off: the flag becomes false and the service is stopped.
        screen.findViewById<View>(R.id.on_off).performClick()
        assertEquals(false, prefs.getBoolean("isChecked", true))
        assertEquals(MyService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // with it, the service starts at once
        screen.findViewById<View>(R.id.on_off).performClick()
        assertEquals(MyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Tapping the hide-percentage row stores percentage as true.
        screen.findViewById<View>(R.id.hidePercentage).performClick()
        assertTrue(prefs.getBoolean("percentage", false))

        // keep alive: asks for the exemption, stores it once granted
        screen.findViewById<View>(R.id.serviceAlive).performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextActivity()!!.action)
        // The shadow power manager now reports the exemption, and resume re-reads it and stores
        // ignore as true.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        host.pause().resume()
        assertTrue(prefs.getBoolean("ignore", false))

        // overlay: opens the system screen once; coming back unchanged opens nothing more
        screen.findViewById<View>(R.id.overlayPermission).performClick()
        // The first tap opens the overlay screen; resuming with the permission still not granted
        // starts nothing, so nextActivity is null.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity()!!.action)
        host.pause().resume()
        assertNull(nextActivity())
    }

    @Test
    fun pickedColourIsSavedForTheClock() {
        val screen = openSettings()
        // Tapping the colour swatch shows the picker dialog, and the idle lets it show before the
        // latest dialog is taken.
        screen.findViewById<View>(R.id.ivTextColor).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val picker = findPicker(dialog.window!!.decorView)!!
        picker.selectByHsvColor(Color.RED)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Read under pref_date_time_color with white as the default. Being different from white
        // shows a write happened, and the swatch gets a SRC_ATOP filter in that same colour.
        val saved = ColorPickerPreferenceManager.getInstance(app).getColor("pref_date_time_color", Color.WHITE)
        assertEquals(picker.color, saved)
        assertTrue(saved != Color.WHITE)
        assertEquals(PorterDuffColorFilter(saved, PorterDuff.Mode.SRC_ATOP),
            screen.findViewById<ImageView>(R.id.ivTextColor).colorFilter)
    }

    /**
     * Searches depth-first. It returns the view itself if it is a picker, otherwise the first
     * picker found among the children in order, otherwise null.
     */
    private fun findPicker(view: View): ColorPickerView? = when (view) {
        is ColorPickerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPicker(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun eachRowReachesItsHandler() {
        // The privacy, terms and support rows take their targets from these remote.* properties.
        System.setProperty("remote.privacy_url", "https://example.org/privacy")
        System.setProperty("remote.terms_url", "https://example.org/terms")
        System.setProperty("remote.support_email", "help@example.org")
        // An active purchase is recorded before the screen opens, so the tab starts in its premium
        // state.
        PremiumHelper.getInstance().preferences.edit().putBoolean("has_active_purchase", true).apply()
        val screen = openSettings()
        // Each tap returns the activity it started, or null if it started none.
        fun tap(id: Int): Intent? { screen.findViewById<View>(id).performClick(); return nextActivity() }

        // Rate opens the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", tap(R.id.rateContainer)!!.dataString)
        assertEquals("https://example.org/privacy", tap(R.id.privacyContainer)!!.dataString)
        assertEquals("https://example.org/terms", tap(R.id.termsContainer)!!.dataString)
        val share = tap(R.id.shareContainer)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Share sends a chooser, and the wrapped send intent's text ends with the package name.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.packageName))
        // While a purchase is active, this row only shows a toast.
        tap(R.id.removeAdContainer)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())

        // premium: VIP support and no remove-ads row until the purchases are consumed
        assertEquals(View.GONE, screen.findViewById<View>(R.id.removeAdContainer).visibility)
        assertEquals(app.getString(R.string.vip_support), screen.findViewById<TextView>(R.id.supportText).text)
        // Consuming the purchases takes effect on resume, when the remove-ads row shows again.
        tap(R.id.consumeAllContainer)
        host.pause().resume()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.removeAdContainer).visibility)
        // Support opens a mailto URI built from the support_email property.
        assertEquals("mailto:help@example.org", tap(R.id.supportContainer)!!.dataString)
    }
}
