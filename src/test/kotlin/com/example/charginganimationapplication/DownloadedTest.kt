/*
 * Checks the downloaded tab. Files saved under the animations folder are listed there, and a tap
 * on a preview opens the screen that fits the file's type. The files are copied in before the
 * catalogue is loaded and the main screen started, so both exist when the tab builds its list.
 * Back navigation then returns to home.
 */
package com.example.charginganimationapplication

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.downloaded.DownloadedAnimationAdapter
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadedTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun downloadedFilesAreListedAndATapOpensTheApplyScreenForItsType() {
        // where the animation lists save their downloads
        val video = File(app.filesDir, "Animations/cartoon/animationcartoon0.mov")
        val gif = File(app.filesDir, "Animations/heart/animationheart0.gif")
        video.parentFile!!.mkdirs()
        gif.parentFile!!.mkdirs()
        // copyTo throws if the target already exists, so this only works on a files folder without
        // these names.
        File("stubs/media/charging.mp4").copyTo(video)
        File("stubs/media/charging.gif").copyTo(gif)
        loadCatalogue()

        val main = startMain()
        // Row 0 of the home list holds the downloaded-animations card, which navigates to
        // nav_downloaded.
        item(main.categoryList(), 0).findViewById<View>(R.id.cv_downloaded_animations).performClick()
        assertEquals(R.id.nav_downloaded, main.navController.currentDestination!!.id)
        // The list is filled after navigation, so the test waits until it holds both files before
        // reading it.
        waitFor { main.findViewById<RecyclerView>(R.id.rvAnimations)?.adapter?.itemCount == 2 }
        val grid = main.findViewById<RecyclerView>(R.id.rvAnimations)
        // The GIF is listed before the video.
        assertEquals(listOf(gif.path, video.path), (grid.adapter as DownloadedAnimationAdapter).items.map { it.path })

        // A GIF opens the apply screen with its path as Gif_image.
        item(grid, 0).findViewById<View>(R.id.ivPreview).performClick()
        val apply = shadowOf(app).nextStartedActivity
        assertEquals(ApplyAnimationActivity::class.java.name, apply.component!!.className)
        assertEquals(gif.path, apply.getStringExtra("Gif_image"))
        // A video opens the video screen with its path as extra_url_to_animation_file.
        item(grid, 1).findViewById<View>(R.id.ivPreview).performClick()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(AnimationVideoActivity::class.java.name, play.component!!.className)
        assertEquals(video.path, play.getStringExtra("extra_url_to_animation_file"))

        // The back button returns to the home destination.
        main.findViewById<View>(R.id.ivBack).performClick()
        assertEquals(R.id.nav_home, main.navController.currentDestination!!.id)
    }
}
