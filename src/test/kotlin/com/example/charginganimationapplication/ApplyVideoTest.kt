/*
 * Applies a video as the charging animation. The video screen, opened in applying mode, plays the
 * given file in a looping player, and Apply in its dialog stores the path and the video choice.
 * The file holds 64 zero bytes, because only its path is checked here and its content is never
 * decoded by any assertion.
 */
package com.example.charginganimationapplication

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.media3.common.Player
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApplyVideoTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun applyingAVideoStoresItsPath() {
        val video = File(app.filesDir, "media/charging.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        ShadowSettings.setCanDrawOverlays(true)
        val controller = Robolectric.buildActivity(AnimationVideoActivity::class.java,
            Intent(app, AnimationVideoActivity::class.java).putExtra("extra_is_applying_mode", true)
                .putExtra("extra_url_to_animation_file", video.absolutePath)).setup()
        val screen = controller.get()

        // The activity's player must be the one attached to its player view, with the file URI as
        // its media item and repeat-one looping.
        assertSame(screen.player, screen.viewExoPlayer.player)
        assertEquals(Uri.fromFile(video), screen.player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(Player.REPEAT_MODE_ONE, screen.player.repeatMode)

        // One toggle of the screen mode stores false under key_animation_screen_mode. The key is
        // read with a default of true, so an unwritten key would fail the check.
        screen.findViewById<View>(R.id.ivChangeScreenMode).performClick()
        screen.findViewById<View>(R.id.ivApply).performClick()
        assertTrue(screen.dialogAnimation.isShowing)
        screen.dialogAnimation.findViewById<View>(R.id.Apply).performClick()

        // Applying closes the screen.
        assertTrue(screen.isFinishing)
        val prefs = app.getSharedPreferences("com.example.settings", 0)
        assertEquals(video.absolutePath, prefs.getString("sp_key_video_animation_path", null))
        // Type 1 marks a video choice, which ChargingDisplayTest shows opens the video display on
        // power connect.
        assertEquals(1, prefs.getInt("sp_key_chosen_animation_type", -1))
        assertFalse(prefs.getBoolean("key_animation_screen_mode", true))
        controller.destroy()
    }
}
