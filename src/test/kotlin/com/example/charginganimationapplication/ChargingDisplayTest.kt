/*
 * Follows the charging display from power events to the screen. The service's receiver opens the
 * GIF or video display chosen in preferences, and the display shows the battery level from battery
 * broadcasts. It closes after the chosen delay, on the chosen tap or on unplug, and plays the
 * alarm tone at full charge. Broadcasts are sent through the application, and the main looper is
 * idled so registered receivers run before the assertions. Tests that use connectPower create
 * MyService first, since power connected is answered by the running service.
 */
package com.example.charginganimationapplication

import android.Manifest
import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.charginganimationapplication.service.MyService
import com.example.charginganimationapplication.ui.animation.AnimationGifActivity
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChargingDisplayTest {
    // the service flags itself running in a static that outlives this test's application
    @After
    fun stopService() {
        // Without this reset, a later test would find the service already flagged as running.
        MyService.isRunning = false
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("com.example.settings", 0)

    /**
     * Runs every task queued on the main looper, including broadcast deliveries.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        idle()
    }

    /**
     * With a scale of 100 the level is the percentage, so level 57 shows "57%"; the status is
     * always charging.
     */
    private fun battery(level: Int) = broadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
    )

    /** The service running, power connected: the display the receiver opens. */
    private fun connectPower(): AnimationGifActivity {
        broadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        // Takes the activity that was started and builds it from that same intent, so any extras
        // the receiver set reach the display.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AnimationGifActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(AnimationGifActivity::class.java, started).setup().get()
    }

    @Test
    fun powerConnectedOpensTheChosenDisplay() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // startCommand(0, 1) passes no flags and start id 1, and the service must go foreground
        // with the service_title notification.
        val service = Robolectric.buildService(MyService::class.java).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.service_title),
            shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        prefs.edit().putInt("sp_key_chosen_animation_type", 0).apply()
        connectPower()

        broadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        // After unplugging and switching the stored type to 1 with a video path, plugging in again
        // must open the video display with that path.
        prefs.edit().putInt("sp_key_chosen_animation_type", 1)
            .putString("sp_key_video_animation_path", "/data/clip.mp4").apply()
        broadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        val video = shadowOf(app).nextStartedActivity
        assertEquals(AnimationVideoActivity::class.java.name, video.component!!.className)
        assertEquals("/data/clip.mp4", video.getStringExtra("extra_url_to_animation_file"))
    }

    @Test
    fun displayShowsBatteryLevelAndClosesAfterTheChosenDelay() {
        Robolectric.buildService(MyService::class.java).create()
        // check 0 is the first delay option: the display is still open at nine seconds and
        // finishing by ten.
        prefs.edit().putInt("check", 0).apply()
        val display = connectPower()
        battery(57)
        assertEquals("57%", display.findViewById<TextView>(R.id.batteryTxt).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertFalse(display.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(display.isFinishing)
    }

    @Test
    fun percentageHidesTheBatteryLevel() {
        prefs.edit().putBoolean("percentage", true).apply()
        // Built with no intent from the receiver; with percentage set true, the level text stays
        // empty and the battery icon is gone.
        val display = Robolectric.buildActivity(AnimationGifActivity::class.java).setup().get()
        battery(57)
        assertEquals("", display.findViewById<TextView>(R.id.batteryTxt).text.toString())
        assertEquals(View.GONE, display.findViewById<ImageView>(R.id.battery_icon).visibility)
    }

    @Test
    fun displayClosesOnTheChosenTap() {
        // no stored file and no bundled id: the default animation shows
        prefs.edit().putString("image", "").apply()
        val single = Robolectric.buildActivity(AnimationGifActivity::class.java).setup().get()
        single.findViewById<View>(R.id.animation).performClick()
        assertTrue(single.isFinishing)

        // With check1 unset one tap closes the display; with 1 it takes a second tap.
        prefs.edit().putInt("check1", 1).apply()
        val double = Robolectric.buildActivity(AnimationGifActivity::class.java).setup().get()
        double.findViewById<View>(R.id.animation).performClick()
        assertFalse(double.isFinishing)
        double.findViewById<View>(R.id.animation).performClick()
        assertTrue(double.isFinishing)
    }

    @Test
    fun unplugClosesTheDisplays() {
        Robolectric.buildService(MyService::class.java).create()
        val gif = connectPower()
        val video = Robolectric.buildActivity(AnimationVideoActivity::class.java,
            Intent(app, AnimationVideoActivity::class.java).putExtra("extra_url_to_animation_file", "/data/clip.mp4"))
            .setup().get()
        // two taps bring back the close button but not the apply buttons, which need applying mode
        video.viewCloseByClick.performClick()
        video.viewCloseByClick.performClick()
        assertEquals(View.VISIBLE, video.ivClose.visibility)
        assertEquals(View.GONE, video.clApplyButtonsContainer.visibility)
        // A single disconnect broadcast must finish both the GIF and the video display.
        broadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        assertTrue(gif.isFinishing)
        assertTrue(video.isFinishing)
    }

    @Test
    fun fullChargeWithTheAlarmSetPlaysTheTone() {
        val tone = Uri.parse("content://media/internal/audio/media/1")
        // Registers the tone URI with a 1000 ms duration, so the shadow media player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The ring stream is set to volume 5 before the alarm is armed.
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        // The alarm flag and ringWhenAnimation are both on, and the tone URI is stored as a string
        // under ringTone.
        prefs.edit().putBoolean("isAlarmSet", true).putBoolean("ringWhenAnimation", true)
            .putString("ringTone", tone.toString()).apply()
        val service = Robolectric.buildService(MyService::class.java).create().get()
        val display = connectPower()
        // Level 100 of 100 is a full charge. Both the open display and the service's alarm
        // receiver must then be playing their ringtone.
        battery(100)
        assertTrue(display.ringtone!!.isPlaying)
        assertTrue(service.alarmReceiver.ringtone!!.isPlaying)
    }
}
