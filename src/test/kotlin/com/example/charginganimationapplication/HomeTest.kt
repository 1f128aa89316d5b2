/*
 * Tests the home screen: its category list, the custom-animation card, downloading an animation
 * from a category row, and the alarm dialog with its write-settings permission and ringtone
 * picker. It also defines categoryList and item, which the other test classes share. Both wait
 * until the RecyclerView is filled or laid out before returning, so callers never read an empty
 * list or a missing view holder. setUp starts the media host and loads the catalogue, so a row tap
 * can download a real file.
 */
package com.example.charginganimationapplication

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.ui.CategoryAdapter
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.example.charginganimationapplication.ui.main.MainActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import mediahost.MediaHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Home's category list, once the catalogue has reached it. */
fun MainActivity.categoryList(): RecyclerView {
    val list = findViewById<RecyclerView>(R.id.rvCategories)
    // More than one item is needed, because position 0 is the shortcut row and the categories
    // start at position 1.
    waitFor { (list.adapter?.itemCount ?: 0) > 1 }
    return list
}

/** The item view at [position] of [list], laid out. */
fun item(list: RecyclerView, position: Int): View {
    // A view holder exists only once the list has bound and laid out that position, so the wait
    // covers both.
    waitFor { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("com.example.settings", 0)

    @Before
    fun setUp() {
        MediaHost.start()
        loadCatalogue()
    }

    @Test
    fun homeListsCategoriesAndATapDownloadsAndOpensTheApplyScreen() {
        val list = startMain().categoryList()
        // drop(1) skips the adapter's first entry, the one behind the shortcut row.
        assertEquals(listOf("Heart", "Circle", "Cartoon"), (list.adapter as CategoryAdapter).categories.drop(1).map { it.name })

        // the custom animation needs the service on
        item(list, 0).findViewById<View>(R.id.cv_custom_animation).performClick()
        // With the service off, the custom-animation card only shows the service_enable toast.
        assertEquals(app.getString(R.string.service_enable), ShadowToast.getTextOfLatestToast())

        val heart = item(list, 1)
        assertEquals("Heart", heart.findViewById<android.widget.TextView>(R.id.title).text)
        // a recycled row bound again keeps its one divider
        list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(1)!!, 1)
        assertEquals(1, heart.findViewById<RecyclerView>(R.id.recycler_animations).itemDecorationCount)
        item(heart.findViewById(R.id.recycler_animations), 0).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val apply = shadowOf(app).nextStartedActivity
        assertEquals(ApplyAnimationActivity::class.java.name, apply.component!!.className)
        // The first Heart item is saved as animationheart0.gif, with the same bytes as
        // stubs/media/charging.gif, and the animation_downloaded toast is shown.
        val file = File(app.filesDir, "Animations/heart/animationheart0.gif")
        assertEquals(file.path, apply.getStringExtra("Gif_image"))
        assertArrayEquals(File("stubs/media/charging.gif").readBytes(), file.readBytes())
        assertEquals(app.getString(R.string.animation_downloaded), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alarmSwitchAndPickedRingtoneAreStored() {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Resolves the write-settings op code, so its mode can be set for this app's uid and
        // package.
        val writeSettings = AppOpsManager.strOpToOp(AppOpsManager.OPSTR_WRITE_SETTINGS)
        // MODE_ERRORED makes the app lack write-settings permission when the alarm button is
        // pressed.
        appOps.setMode(writeSettings, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()

        // without the write-settings permission: its dialog sends the user to the system screen
        main.findViewById<View>(R.id.btnAlarm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.permissionAllow).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).nextStartedActivity.action)
        appOps.setMode(writeSettings, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Once the permission is allowed, resume must bring up the alarm dialog; idling runs the
        // posted work before the latest dialog is read.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        val alarm = ShadowDialog.getLatestDialog()
        assertTrue(alarm.isShowing)
        // Each switch tap turns its setting on from the default off.
        alarm.findViewById<View>(R.id.on_off_alarm).performClick()
        alarm.findViewById<View>(R.id.ring_when_animation).performClick()
        assertTrue(prefs.getBoolean("isAlarmSet", false))
        assertTrue(prefs.getBoolean("ringWhenAnimation", false))

        alarm.findViewById<View>(R.id.AnimationsLayout2).performClick()
        // The ringtone row starts the picker for a result; RESULT_OK with a picked URI stores that
        // URI as a string under ringTone.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        assertEquals(tone.toString(), prefs.getString("ringTone", null))

        // a cancelled picker keeps the stored tone
        alarm.findViewById<View>(R.id.AnimationsLayout2).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(tone.toString(), prefs.getString("ringTone", null))
    }
}
