/*
 * Drives a category's animation grid end to end under Robolectric. The home list's view-all button
 * opens the grid for one category, and a tap on an item downloads it and opens the video screen in
 * applying mode. A path missing on the media host ends in a failure toast instead. setUp starts
 * the media host and loads the catalogue before each test, so category rows exist when the screens
 * are built. Started activities are only recorded on the shadow application, so each next screen
 * is built by hand from the intent it was given.
 */
package com.example.charginganimationapplication

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.charginganimationapplication.model.Category
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import com.example.charginganimationapplication.ui.animations.AnimationsActivity
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import mediahost.MediaHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnimationsListTest {
    /**
     * The application whose shadow records every activity started through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MediaHost.start()
        loadCatalogue()
    }

    /**
     * Returns the grid only once its adapter is attached, since setup can return before the items
     * are bound and an earlier item count would be wrong.
     */
    private fun grid(screen: AnimationsActivity): RecyclerView {
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerViewAnimations)
        waitFor { grid.adapter != null }
        return grid
    }

    @Test
    fun aCategoryListsItsAnimationsAndATapDownloadsAndOpensTheApplyScreen() {
        val home = startMain().categoryList()
        // Row 1 is the first category, Heart; row 0 of the home list holds the shortcut cards.
        item(home, 1).findViewById<View>(R.id.view_all).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("Heart", intent.getStringExtra("category_remote_key"))
        val screen = Robolectric.buildActivity(AnimationsActivity::class.java, intent).setup().get()
        assertEquals("Heart", screen.findViewById<TextView>(R.id.animationsTitle).text)
        val grid = grid(screen)
        assertEquals(2, grid.adapter!!.itemCount)

        item(grid, 1).performClick()
        // The download follows the click rather than finishing inside it, so the test waits for a
        // started activity before consuming it with nextStartedActivity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val video = shadowOf(app).nextStartedActivity
        assertEquals(AnimationVideoActivity::class.java.name, video.component!!.className)
        assertTrue(video.getBooleanExtra("extra_is_applying_mode", false))
        // Downloads go to Animations/<key lower-cased>/animation<key lower-cased><position>, so
        // item 1 of Heart becomes animationheart1.mov.
        val file = File(app.filesDir, "Animations/heart/animationheart1.mov")
        assertEquals(file.path, video.getStringExtra("extra_url_to_animation_file"))
        // An equal length to stubs/media/charging.mp4 shows the whole file was written, not only
        // created.
        assertEquals(File("stubs/media/charging.mp4").length(), file.length())

        screen.findViewById<View>(R.id.animationsBack).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFileMissingOnTheMediaHostShowsTheFailure() {
        // Adds a category whose media path does not exist on the host to the shared catalogue, so
        // the screen finds it by its remote key "Broken".
        AnimationsCatalogManager.categories.add(Category("Broken", "Broken",
            listOf(Category.AnimationModel(false, "media/missing.gif", "media/missing.gif", "media/missing.gif", false))))
        val screen = Robolectric.buildActivity(AnimationsActivity::class.java,
            Intent(app, AnimationsActivity::class.java).putExtra("category_remote_key", "Broken")).setup().get()

        item(grid(screen), 0).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.animation_download_fail) }
        assertNull(shadowOf(app).peekNextStartedActivity())
        // list() gives null when the folder was never made, so orEmpty lets both no folder and an
        // empty folder pass; no partial file may remain.
        assertTrue(File(app.filesDir, "Animations/broken").list().orEmpty().isEmpty())
    }
}
