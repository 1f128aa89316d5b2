/*
 * Pages through the old intro and help slide screens, which share a pager with next, skip and done
 * controls. toLastSlide taps next until the fourth slide and checks the done icon. Skipping the
 * intro records completion in PremiumHelper's preferences and opens the splash, and a later start
 * skips straight there. On the help screen, a done tap on the last slide opens the main screen
 * instead.
 */
package com.example.charginganimationapplication

import android.os.Looper
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import com.telriro.premiumhelper.PremiumHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OldIntroTest {
    /**
     * Three taps, each followed by an idle so the pager settles, move from index 0 to index 3.
     * There the next button shows ic_done, and it is returned so the caller can tap it as done.
     */
    private fun toLastSlide(activity: android.app.Activity): ImageView {
        val next = activity.findViewById<ImageView>(R.id.next)
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(3, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(R.drawable.ic_done, shadowOf(next.drawable).createdFromResId)
        return next
    }

    @Test
    fun introPagesThroughSlidesAndSkipCompletesItAndOpensSplash() {
        val intro = Robolectric.buildActivity(IntroSliderActivity::class.java).setup().get()
        toLastSlide(intro)
        intro.findViewById<android.view.View>(R.id.skip).performClick()
        // Skip records intro completion in PremiumHelper's preferences, and the second start below
        // reads that to go straight to the splash.
        assertTrue(PremiumHelper.getInstance().preferences.getBoolean("intro_complete", false))
        assertEquals(SplashActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
        // a second start goes straight to the splash
        val again = Robolectric.buildActivity(IntroSliderActivity::class.java).setup().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun helpDoneOnLastSlideOpensMainScreen() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // The fourth tap on the same button acts as done; on the help screen it leads to the main
        // screen and finishes.
        toLastSlide(help).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
        assertTrue(help.isFinishing)
    }
}
