/*
 * Walks the old lists the way a user does, from category tiles to a category's thumbnail grid to
 * the apply screen, and checks the offline screen's two tabs. openOldThumbnail is a package
 * function that returns the apply intent, and OldApplyTest opens its screen with it. Each hop
 * builds the next activity from the intent the previous one started, so extras and stored
 * preferences pass along as in the app.
 */
package com.example.charginganimationapplication

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Old lists as a user goes: category tile [tile] → its thumbnails → tap on [name]; gives the apply screen's intent. */
fun openOldThumbnail(tile: Int, name: String): Intent {
    val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
    categories.findViewById<View>(tile).performClick()
    val list = Robolectric.buildActivity(AnimationsActivity::class.java, shadowOf(categories).nextStartedActivity).setup().get()
    // The thumbnails sit in the fragment in the container, whose root view is the grid itself.
    val grid = list.supportFragmentManager.findFragmentById(R.id.container)!!.requireView() as GridView
    // first throws NoSuchElementException when name is not among the grid's items, so a missing
    // thumbnail fails the caller here.
    val position = (0 until grid.count).first { grid.adapter.getItem(it) == name }
    // With a null view, performItemClick still runs the grid's item-click listener for that
    // position and id.
    grid.performItemClick(null, position, position.toLong())
    return shadowOf(list).nextStartedActivity
}

// Category tiles, a category's thumbnails, the offline tabs.
@RunWith(RobolectricTestRunner::class)
class OldListsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun categoryTileListsItsThumbnailsAndTapOpensApply() {
        val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        categories.findViewById<View>(R.id.cartoon).performClick()
        val list = Robolectric.buildActivity(AnimationsActivity::class.java, shadowOf(categories).nextStartedActivity).setup().get()
        val grid = list.supportFragmentManager.findFragmentById(R.id.container)!!.requireView() as GridView
        // The cartoon tile lists exactly these three files. They are compared as a set, so their
        // order in the grid does not matter.
        assertEquals(setOf("animationcartoon9.png", "animationcartoon10.png", "animationcartoon11.png"),
            (0 until grid.count).map { grid.adapter.getItem(it) }.toSet())

        val apply = openOldThumbnail(R.id.heart, "animationheart26.png")
        assertEquals(ApplyAnimationActivity::class.java.name, apply.component!!.className)
        // The apply intent carries the file's path in app storage under Gif_image, and the name
        // without its extension is stored under animation.
        assertEquals(File(app.filesDir, "animationheart26.png").path, apply.getStringExtra("Gif_image"))
        assertEquals("animationheart26", app.getSharedPreferences("com.example.settings", 0).getString("animation", null))
    }

    @Test
    fun offlineTabsShowTheirLists() {
        // One empty file in the Animations folder gives the first tab an item to list.
        File(app.filesDir, "Animations").mkdirs()
        File(app.filesDir, "Animations/mine.gif").writeText("")
        val offline = Robolectric.buildActivity(OfflineAnimations::class.java).setup().get()
        val pager = offline.findViewById<ViewPager>(R.id.tab_viewpager1)
        assertEquals(listOf("Animations", "Downloaded Animations"), (0..1).map { pager.adapter!!.getPageTitle(it) })
        val lists = pager.adapter as OfflineAnimations.PagerAdapter
        // Each page's list is found by the id its own layout uses, and it counts as empty until
        // the page has a view and an adapter. The condition holds only once both tabs list at
        // least one item.
        waitFor {
            lists.fragmentList.all { page ->
                val grid = page.view?.findViewById<RecyclerView>(
                    if (page === lists.fragmentList[0]) R.id.recyclerViewAnimations else R.id.rvAnimations)
                (grid?.adapter?.itemCount ?: 0) > 0
            }
        }
    }
}
