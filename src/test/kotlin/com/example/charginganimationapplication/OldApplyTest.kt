package com.example.charginganimationapplication

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// J19: the old apply screen, reached from a category's thumbnails.
@RunWith(RobolectricTestRunner::class)
class OldApplyTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val settings get() = app.getSharedPreferences("com.example.settings", 0)

    @Test
    fun showsChosenLayoutAndStoresOptions() {
        val apply = Robolectric.buildActivity(ApplyAnimationActivity::class.java, openOldThumbnail(R.id.heart, "animationheart26.png")).setup().get()
        assertEquals(R.layout.heart9, settings.getInt("preview", 0))

        apply.applyAnimationDialog.findViewById<View>(R.id.apply).performClick()
        apply.animationSpinner!!.setSelection(2)
        apply.tapSpinner!!.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, settings.getInt("check", 0))
        assertEquals(1, settings.getInt("check1", 0))
    }
}
