/*
 * Checks the old charging display from two entry points. In the first, the charging service is
 * created, a power-connected broadcast makes it start the display, and a disconnect closes the
 * display again; the display is built from the intent the service started. In the second, the
 * stored close-delay and tap choices are seeded, and the display's timed and tap-driven closes are
 * checked. All timing runs on the paused main looper, advanced by idle and idleFor.
 */
package com.example.charginganimationapplication

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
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
import java.time.Duration

// The old charging display, opened by the root service's receiver.
@RunWith(RobolectricTestRunner::class)
class OldDisplayTest {
    // the service flags itself running in a static that outlives this test's application
    @After
    fun stopService() {
        MyService.isRunning = false
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun powerConnectedOpensDisplayAndUnplugClosesIt() {
        // Creating the service registers its receiver, which answers the connect broadcast below
        // by starting the display activity.
        Robolectric.buildService(MyService::class.java).create()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        looper.idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AnimationActivity::class.java.name, opened.component!!.className)
        // the connect broadcast carries no battery status, yet it is no end of charging
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "com.hello.action" })
        // The started intent is replayed into a real activity, so the display runs with exactly
        // what the receiver sent.
        val display = Robolectric.buildActivity(AnimationActivity::class.java, opened).setup().get()
        looper.idle()
        assertFalse(display.isFinishing)

        // The disconnect reaches the open display's receiver and finishes it.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        looper.idle()
        assertTrue(display.isFinishing)
    }

    @Test
    fun closesAfterStoredDelayOrOnChosenTap() {
        // commit writes both values before the activity is built and reads them.
        app.getSharedPreferences("com.example.settings", 0).edit().putInt("check", 1).putInt("check1", 1).commit()
        val display = Robolectric.buildActivity(AnimationActivity::class.java).setup().get()
        val screen = display.findViewById<View>(R.id.animation)
        // With check1 at 1, one tap leaves the display open. With check at 1, the timed close
        // comes between 29 and 30 seconds of looper time.
        screen.performClick()
        looper.idleFor(Duration.ofSeconds(29))
        assertFalse(display.isFinishing)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(display.isFinishing)

        val tapped = Robolectric.buildActivity(AnimationActivity::class.java).setup().get()
        tapped.findViewById<View>(R.id.animation).performClick()
        // A second tap on the same screen closes it.
        tapped.findViewById<View>(R.id.animation).performClick()
        assertTrue(tapped.isFinishing)
    }
}
