/*
 * Checks how the splash screens fill the shared AnimationsCatalogManager: from the bundled
 * catalogue, from the remote.animations_json_v2 system property, and on a failed load. The manager
 * is an object that outlives each test. So Before waits for any running load to end and clears its
 * categories, and both Before and After reset WorkManager so queued work from one test cannot fill
 * the next. The property is cleared after each test, so only the test that sets it sees a remote
 * catalogue.
 */
package com.example.charginganimationapplication

import android.app.Activity
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.telriro.premiumhelper.PremiumHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.example.charginganimationapplication.ui.splash.FirstSplashScreen as UiSplash

@RunWith(RobolectricTestRunner::class)
class CatalogueStartTest {
    @Before
    fun clear() {
        resetWorkManager()
        // Clearing while a load runs would let that load refill the list after the clear.
        waitFor { !AnimationsCatalogManager.loading }
        AnimationsCatalogManager.categories.clear()
    }

    @After
    fun reset() {
        System.clearProperty("remote.animations_json_v2")
        resetWorkManager()
    }

    @Test
    fun splashLoadsBundledCatalogue() {
        Robolectric.buildActivity(UiSplash::class.java).setup()
        waitFor { AnimationsCatalogManager.categories.isNotEmpty() && !AnimationsCatalogManager.loading }
        // The bundled catalogue has these three categories in this order, and Heart's second item
        // is a video.
        assertEquals(listOf("Heart", "Circle", "Cartoon"), AnimationsCatalogManager.categories.map { it.name })
        assertTrue(AnimationsCatalogManager.categories[0].content[1].isVideo)
    }

    @Test
    fun splashLoadsRemoteCatalogue() {
        System.setProperty("remote.animations_json_v2",
            """[{"name":"Remote","content":[{"mediaLowQuality":"a.gif","mediaOriginal":"a.gif","thumbnail":"a.gif","type":"gif"}]}]""")
        Robolectric.buildActivity(UiSplash::class.java).setup()
        waitFor { AnimationsCatalogManager.categories.isNotEmpty() }
        assertEquals("Remote", AnimationsCatalogManager.categories.single().keyOnRemote)
    }

    @Test
    fun failedLoadClosesSplash() {
        // Malformed JSON makes the load fail.
        System.setProperty("remote.animations_json_v2", "{not a catalogue")
        // no main screen named: only the failed load can close the splash
        PremiumHelper.initialize(RuntimeEnvironment.getApplication(), null)
        val splash = Robolectric.buildActivity(UiSplash::class.java).setup().get()
        waitFor { splash.isFinishing }
        // A failed load finishes the splash with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).resultCode)
    }

    @Test
    fun rootSplashQueuesCatalogueWorker() {
        // FirstSplashScreen from the root package, not the ui.splash one imported as UiSplash,
        // must still end with the three bundled categories loaded.
        Robolectric.buildActivity(FirstSplashScreen::class.java).setup()
        waitFor { AnimationsCatalogManager.categories.isNotEmpty() && !AnimationsCatalogManager.loading }
        assertEquals(3, AnimationsCatalogManager.categories.size)
    }
}
