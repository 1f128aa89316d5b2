/*
 * Covers the old apply screen, opened with the intent that openOldThumbnail returns. Opening it
 * stores the chosen layout as the preview. The preview button hides the overlay's controls until
 * the preview area is tapped, and after apply the two spinners write their positions to the
 * settings preferences. A second case opens the screen with no intent at all and checks that
 * destroying it unregisters its battery receiver.
 */
package com.example.charginganimationapplication

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The old apply screen, reached from a category's thumbnails.
@RunWith(RobolectricTestRunner::class)
class OldApplyTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use fetches the settings preferences from the application at that moment.
     */
    private val settings get() = app.getSharedPreferences("com.example.settings", 0)

    @Test
    fun showsChosenLayoutAndStoresOptions() {
        val apply = Robolectric.buildActivity(ApplyAnimationActivity::class.java, openOldThumbnail(R.id.heart, "animationheart26.png")).setup().get()
        // Choosing the heart thumbnail animationheart26.png stores layout heart9 under preview as
        // soon as the screen is set up.
        assertEquals(R.layout.heart9, settings.getInt("preview", 0))

        // preview hides the overlay's controls until the preview area is tapped
        apply.applyAnimationDialog.findViewById<View>(R.id.preview).performClick()
        assertEquals(View.GONE, apply.applyAnimationDialog.findViewById<View>(R.id.apply).visibility)
        apply.applyAnimationDialog.findViewById<View>(R.id.animation_preview_activity).performClick()
        assertEquals(View.VISIBLE, apply.applyAnimationDialog.findViewById<View>(R.id.apply).visibility)

        // Apply brings up the option spinners. Selecting positions 2 and 1 and then idling lets
        // the selection listeners run, and they store those positions under check and check1.
        apply.applyAnimationDialog.findViewById<View>(R.id.apply).performClick()
        apply.animationSpinner!!.setSelection(2)
        apply.tapSpinner!!.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, settings.getInt("check", 0))
        assertEquals(1, settings.getInt("check1", 0))
    }

    @Test
    fun opensWithNoChoiceAndLetsGoOfItsReceiverWhenClosed() {
        val controller = Robolectric.buildActivity(ApplyAnimationActivity::class.java).setup()
        val apply = controller.get()
        // With no chosen image in the intent, the battery text stays hidden.
        assertEquals(View.GONE, apply.batteryTxt.visibility)
        controller.destroy()
        // Compared by identity, so the check passes only if this very receiver object is gone from
        // the application's registered list after destroy.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === apply.batteryReceiver })
    }
}
