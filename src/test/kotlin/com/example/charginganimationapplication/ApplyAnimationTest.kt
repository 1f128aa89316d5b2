/*
 * Exercises the screen that previews a GIF and applies it as the charging animation, checking what
 * it writes to the "com.example.settings" preferences and which service it starts. Before each
 * test a bundled drawable is copied into app storage as the downloaded GIF, and the notification
 * permission is granted. The options dialog's spinners are driven through select, which makes
 * Robolectric deliver selections the way Android does. Whether overlays may be drawn decides if
 * Apply opens the options dialog or the overlay request first.
 */
package com.example.charginganimationapplication

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import com.example.charginganimationapplication.service.MyService
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApplyAnimationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The preferences the apply screen writes and the charging display reads; mode 0 is private.
     */
    private val prefs = app.getSharedPreferences("com.example.settings", 0)

    /** A downloaded GIF, as the animation list hands it to the apply screen. */
    private val gif = File(app.filesDir, "animationheart/heart.gif")

    @Before
    fun downloadedGif() {
        gif.parentFile!!.mkdirs()
        // Copies the raw drawable byte for byte, so the screen gets a real GIF file at the path
        // the list would pass.
        app.resources.openRawResource(R.drawable.charging14).use { input -> gif.outputStream().use { input.copyTo(it) } }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Passes the file path as Gif_image with an empty Gif extra, the way a downloaded animation
     * arrives; setup runs create, start and resume.
     */
    private fun open() = Robolectric.buildActivity(ApplyAnimationActivity::class.java,
        Intent(app, ApplyAnimationActivity::class.java).putExtra("Gif_image", gif.absolutePath).putExtra("Gif", ""))
        .setup()

    /**
     * The controls live in applyAnimationDialog, not in the activity layout; the !! fails the test
     * at once if an id is missing there.
     */
    private fun ApplyAnimationActivity.control(id: Int) = applyAnimationDialog.findViewById<ImageView>(id)!!

    /** Picks an item of a spinner of the shown options dialog, as Android does (with the item's view). */
    private fun select(spinner: Spinner, position: Int) {
        // With this property Robolectric calls the listener with the selected item's view. It is
        // cleared in finally so other tests keep the default behaviour even if setSelection
        // throws.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            spinner.setSelection(position)
            // The selection callback is posted, so the main looper is run before returning.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun applyingAGifStoresTheChoice() {
        ShadowSettings.setCanDrawOverlays(true)
        val screen = open().get()
        val image = screen.findViewById<ImageView>(R.id.gif_image)

        // One toggle of the screen mode stretches the preview to FIT_XY, and as asserted below it
        // is stored as true under key_animation_screen_mode.
        screen.control(R.id.ivChangeScreenMode).performClick()
        assertEquals(ImageView.ScaleType.FIT_XY, image.scaleType)

        // Preview hides the apply button and shows the battery text; a tap on the preview area
        // brings both back the other way.
        screen.control(R.id.ivPreview).performClick()
        assertEquals(View.GONE, screen.control(R.id.ivApply).visibility)
        assertEquals(View.VISIBLE, screen.batteryTxt.visibility)
        screen.applyAnimationDialog.findViewById<View>(R.id.animation_preview_activity)!!.performClick()
        assertEquals(View.VISIBLE, screen.control(R.id.ivApply).visibility)
        assertEquals(View.GONE, screen.batteryTxt.visibility)

        screen.control(R.id.ivApply).performClick()
        assertTrue(screen.animationDialog.isShowing)
        // Option 0 of the first spinner is stored as check, and option 1 of the tap spinner as
        // check1. ChargingDisplayTest shows that check 0 closes the display after ten seconds and
        // check1 1 needs two taps.
        select(screen.animationSpinner!!, 0)
        select(screen.tapSpinner!!, 1)
        screen.animationDialog.findViewById<View>(R.id.Apply)!!.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(gif.absolutePath, prefs.getString("image", null))
        // A GIF from the heart folder gives the heart1 layout, and type 0 marks a GIF choice,
        // where ApplyVideoTest stores 1 for a video.
        assertEquals(R.layout.heart1, prefs.getInt("layout", 0))
        assertTrue(prefs.getBoolean("key_animation_screen_mode", false))
        assertEquals(0, prefs.getInt("sp_key_chosen_animation_type", -1))
        assertEquals(0, prefs.getInt("check", -1))
        assertEquals(1, prefs.getInt("check1", -1))
        assertTrue(prefs.getBoolean("isChecked", false))
        // Applying starts MyService, the service that opens the display when power is connected.
        assertEquals(MyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aBundledGifAloneIsAppliedAndTheScreenLetsGoWhenClosed() {
        ShadowSettings.setCanDrawOverlays(true)
        // Only the bundled drawable id is passed, as a string, with no Gif_image file path.
        val controller = Robolectric.buildActivity(ApplyAnimationActivity::class.java,
            Intent(app, ApplyAnimationActivity::class.java).putExtra("Gif", R.drawable.charging14.toString())).setup()
        val screen = controller.get()
        // a selection restored with no item view
        screen.animationSpinner!!.onItemSelectedListener!!.onItemSelected(screen.animationSpinner, null, 1, 1)
        assertEquals(1, prefs.getInt("check", -1))

        screen.control(R.id.ivApply).performClick()
        screen.animationDialog.findViewById<View>(R.id.Apply)!!.performClick()
        assertEquals(R.drawable.charging14.toString(), prefs.getString("offlineImage", null))
        // A bundled choice stores its id under offlineImage and leaves image as an empty string.
        assertEquals("", prefs.getString("image", null))
        controller.destroy()
        // After destroy, the application must hold no registration for the screen's
        // batteryReceiver.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === screen.batteryReceiver })
    }

    @Test
    fun overlayPermissionIsAskedBeforeTheOptions() {
        // Without overlay permission, Apply must ask for it before showing the options.
        ShadowSettings.setCanDrawOverlays(false)
        val controller = open()
        val screen = controller.get()

        screen.control(R.id.ivApply).performClick()
        assertTrue(screen.overlayDialog.isShowing)
        assertFalse(screen.animationDialog.isShowing)
        screen.overlayDialog.findViewById<View>(R.id.ic_overlay_yes)!!.performClick()
        // The yes button starts the system overlay settings screen from the activity and closes
        // the overlay dialog.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).nextStartedActivity.action)
        assertFalse(screen.overlayDialog.isShowing)

        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and resuming makes the screen check the permission again, and now that it is
        // granted the options dialog opens.
        controller.pause().resume()
        assertTrue(screen.animationDialog.isShowing)
    }
}
