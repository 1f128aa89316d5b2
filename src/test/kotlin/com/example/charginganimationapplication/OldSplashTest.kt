/*
 * Checks the old splash screen. It shows the battery level from the sticky battery broadcast,
 * hides its spinner after a few seconds, and gates the start button on the overlay permission.
 * Without the permission, start shows a dialog whose yes button opens the system overlay screen.
 * Resuming with the permission granted opens the main screen and finishes the splash, and a start
 * with the permission already granted goes straight there. The permission is a static shadow
 * setting, so it is reset after each test.
 */
package com.example.charginganimationapplication

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OldSplashTest {
    @After
    fun reset() = ShadowSettings.setCanDrawOverlays(false)

    @Test
    fun splashShowsBatteryAndAsksForOverlayPermissionBeforeMainScreen() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        // Sent after the controller is built but before setup, so the splash reads level 42 of
        // scale 100 when it is created and shows it as " 42%", with a leading space.
        ApplicationProvider.getApplicationContext<android.content.Context>()
            .sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100))
        val splash = controller.setup().get()
        assertEquals(" 42%", splash.findViewById<TextView>(R.id.splashPercentage).text.toString())
        // Four seconds of looper time are enough for the spinner to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, splash.findViewById<View>(R.id.spinner).visibility)

        splash.findViewById<View>(R.id.ic_splash_start).performClick()
        assertTrue(splash.overlayDialog.isShowing)
        // Yes opens the system overlay-permission screen and dismisses the dialog.
        splash.overlayDialog.findViewById<View>(R.id.ic_overlay_yes).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(splash).nextStartedActivity.action)
        assertFalse(splash.overlayDialog.isShowing)

        // back from the overlay settings with the permission granted
        ShadowSettings.setCanDrawOverlays(true)
        // Resume re-checks the permission; now that it is granted, the splash starts the main
        // screen and finishes.
        controller.pause().resume()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun startWithOverlayPermissionOpensMainScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        splash.findViewById<View>(R.id.ic_splash_start).performClick()
        // With the permission granted, start skips the dialog.
        assertFalse(splash.overlayDialog.isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
