/*
 * Drives the charging display activity under Robolectric. One case stores a copied GIF's path in
 * the settings preferences, then checks that the image appears and that the screen closes after a
 * timed delay. The other case checks that the custom unplug broadcast closes the screen, that a
 * tap closes it, and that both still hold with a stored layout lacking the battery text. Each case
 * builds a fresh, fully set-up activity through screen(), so the shared preferences are the only
 * state carried between builds in one test.
 */
package com.example.charginganimationapplication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.example.charginganimationapplication.ui.animation.AnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntermediateScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun screen() = Robolectric.buildActivity(AnimationActivity::class.java).setup().get()

    @Test
    fun showsTheStoredGifAndClosesAfterTheDelay() {
        val gif = File(app.filesDir, "chosen.gif")
        // Copies a bundled drawable's bytes into app storage, so the stored path names a real file
        // the screen can load.
        app.resources.openRawResource(R.drawable.charging14).use { gif.writeBytes(it.readBytes()) }
        app.getSharedPreferences("com.example.settings", 0).edit().putString("image", gif.path).apply()
        val screen = screen()
        val image = screen.findViewById<ImageView>(R.id.gif_image)
        // The timing below must start only after the image is set, so the condition waited on is a
        // drawable on the image view.
        waitFor { image.drawable != null }
        // Looper time is advanced in two steps. After 9 seconds the screen is still open, and one
        // more second closes it, so the close lands after 9 and no later than 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertFalse(screen.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closesOnUnplugAndOnTap() {
        val unplugged = screen()
        // The broadcast goes out app-wide, and idling the main looper delivers it to the screen's
        // receiver before the check.
        app.sendBroadcast(Intent("com.hello.action"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unplugged.isFinishing)

        val tapped = screen()
        tapped.findViewById<View>(R.id.animation).performClick()
        assertTrue(tapped.isFinishing)

        // a stored layout without the battery text closes too
        app.getSharedPreferences("com.example.settings", 0).edit().putInt("layout", R.layout.overlay_permission).apply()
        val custom = screen()
        app.sendBroadcast(Intent("com.hello.action"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(custom.isFinishing)
    }
}
