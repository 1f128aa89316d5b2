/*
 * Covers the old main screen: its bar switching fragments, and the alarm button's flow. That flow
 * asks for write-settings access when the app op is denied, shows the alarm dialog on resume once
 * it is allowed, and stores the alarm flag and the picked tone. A second case checks back on home,
 * which shows a rate dialog before exiting when remote.rate_us_mode is all and exits at once
 * without it. The system property, the catalogue categories and the work manager all outlive a
 * test, so each is reset afterwards.
 */
package com.example.charginganimationapplication

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.example.charginganimationapplication.ui.settings.Setting
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OldMainTest {
    @After
    fun reset() {
        // System properties live for the whole JVM, so the rate mode set in a test would otherwise
        // reach later tests.
        System.clearProperty("remote.rate_us_mode")
        AnimationsCatalogManager.categories.clear()
        resetWorkManager()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun barSwitchesScreensAndAlarmDialogStoresAlarmAndTone() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Starting the main screen starts the charging service.
        assertEquals(MyService::class.java.name, shadowOf(main.application).nextStartedService.component!!.className)
        main.findViewById<View>(R.id.setting).performClick(); idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is Setting)
        main.findViewById<View>(R.id.home).performClick(); idle()
        // assertSame shows that home brings back the very fragment instance the activity keeps,
        // not a new one.
        assertSame(main.homeFragment, main.supportFragmentManager.findFragmentById(R.id.container))

        // without the write-settings permission the alarm button asks for it first
        val appOps = shadowOf(main.getSystemService(AppOpsManager::class.java))
        // Denying the write-settings op for this uid and package makes the alarm button treat the
        // permission as missing.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.packageName, AppOpsManager.MODE_ERRORED)
        main.findViewById<View>(R.id.alarm).performClick(); idle()
        assertTrue(main.alarmPermissionDialog.isShowing)
        main.alarmPermissionDialog.findViewById<View>(R.id.permissionAllow).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).nextStartedActivity.action)
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.packageName, AppOpsManager.MODE_ALLOWED)
        // Pausing and resuming acts as coming back from the system screen; with the op now
        // allowed, resume shows the alarm dialog.
        controller.pause().resume()
        assertTrue(main.alarmDialog.isShowing)
        // Ticking the on/off box stores isAlarmSet as true.
        main.alarmDialog.findViewById<AppCompatCheckBox>(R.id.on_off_alarm).performClick()
        val prefs = main.getSharedPreferences("com.example.settings", 0)
        assertTrue(prefs.getBoolean("isAlarmSet", false))

        // In this dialog, unlockAllBtn sends the ringtone picker for a result, and an OK result
        // with a picked URI is stored under ringTone.
        main.alarmDialog.findViewById<View>(R.id.unlockAllBtn).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        assertEquals(tone.toString(), prefs.getString("ringTone", null))
        // a cancelled picker keeps it
        main.alarmDialog.findViewById<View>(R.id.unlockAllBtn).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(tone.toString(), prefs.getString("ringTone", null))

        // alarmBack dismisses the dialog, and the idle lets the dismissal finish before the check.
        main.alarmDialog.findViewById<View>(R.id.alarmBack).performClick(); idle()
        assertFalse(main.alarmDialog.isShowing)
    }

    @Test
    fun backOnHomeAsksRateStandInBeforeExit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Set after start, so what matters is the value present when back is pressed. With all,
        // back shows the rate dialog and the activity stays open until the negative button is
        // pressed.
        System.setProperty("remote.rate_us_mode", "all")
        main.onBackPressed()
        val rate = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(rate.isShowing)
        assertFalse(main.isFinishing)
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        assertTrue(main.isFinishing)

        // the default mode asks only after a positive rate intent: back exits at once
        System.clearProperty("remote.rate_us_mode")
        // Built after the property is cleared, so this back press sees the default mode.
        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        other.onBackPressed()
        assertTrue(other.isFinishing)
    }
}
