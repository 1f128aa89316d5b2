/*
 * Runs a four-page help walkthrough in a ViewPager, then hands over to MainActivity. onCreate
 * gives each IntroSlideFragment its drawable, adds the four to HelpPagerAdapter in display order,
 * and wires the skip and next buttons. Skip, or next on the final page, starts MainActivity and
 * finishes this activity. A page-change listener keeps the next icon, its click action and the
 * four text indicators in step with the selected page. The views are reached through the Activity
 * extension properties in IntroSliderActivity.kt, each a findViewById lookup.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import slides.IntroSlideFragment

class HelpActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate and read by the page listener, whose last-page test compares against
     * the size of its fragment list.
     */
    private lateinit var adapter: HelpPagerAdapter
    /**
     * Set to this in onCreate and used as the Context of the Intent in openMainActivity, so it
     * must be set before any click can run.
     */
    private lateinit var activity: Activity
    private val slide1 = IntroSlideFragment()
    private val slide2 = IntroSlideFragment()
    private val slide3 = IntroSlideFragment()
    private val slide4 = IntroSlideFragment()

    // function to open main activity
    private fun openMainActivity() {
        val mainIntent = Intent(activity, MainActivity::class.java)
        startActivity(mainIntent)
        // Finishing takes this activity off the back stack, so Back from MainActivity does not
        // return to the help pages.
        finish()
    }

    // overriding the onCreate function
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        // creating intro slides and setting images
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        activity = this
        slide1.setImage(R.drawable.intro1)
        slide2.setImage(R.drawable.intro2)
        slide3.setImage(R.drawable.intro3)
        slide4.setImage(R.drawable.intro4)

        // setting the ViewPager's adapter
        val fragmentManager = supportFragmentManager
        // The fragments are added before the adapter is attached, so the pager's first getCount
        // call already sees all four pages.
        adapter = HelpPagerAdapter(fragmentManager)
        adapter.fragments.add(slide1)
        adapter.fragments.add(slide2)
        adapter.fragments.add(slide3)
        adapter.fragments.add(slide4)
        view_pager.adapter = adapter

        // implementing OnClick actions for skip and next buttons
        skip.setOnClickListener {
            openMainActivity()
        }

        next.setOnClickListener {
            // Smooth-scrolls one page on; this first listener applies only until the first page
            // change, after which onPageSelected replaces it.
            view_pager.setCurrentItem(view_pager.currentItem + 1, true)
        }

        // implementing an OnPageChangeListener for ViewPager
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(page: Int) {}

            // changing the color of view indicators when the page changes
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // With four slides the last index is 3; there next shows ic_done and opens
                // MainActivity instead of advancing. Each page change replaces next's single click
                // listener.
                if (position == adapter.fragments.size - 1) {
                    next.setImageResource(R.drawable.ic_done)
                    next.setOnClickListener { openMainActivity() }
                } else {
                    next.setImageResource(R.drawable.ic_next)
                    next.setOnClickListener {
                        view_pager.setCurrentItem(view_pager.currentItem + 1, true)
                    }
                }
                // Reads the pager's current item rather than position; the selected page's
                // indicator is white and the other three share one accent color. An index above 3
                // matches no branch and leaves the colors unchanged.
                when (view_pager.currentItem) {
                    0 -> {
                        indicator1.setTextColor(Color.WHITE)
                        indicator2.setTextColor(Color.parseColor("#08C4E6"))
                        indicator3.setTextColor(Color.parseColor("#08C4E6"))
                        indicator4.setTextColor(Color.parseColor("#08C4E6"))
                        // Every branch makes next visible, including the last page, where it acts
                        // as done.
                        next.visibility = View.VISIBLE
                    }
                    1 -> {
                        indicator1.setTextColor(Color.parseColor("#08C4E6"))
                        indicator2.setTextColor(Color.WHITE)
                        indicator3.setTextColor(Color.parseColor("#08C4E6"))
                        indicator4.setTextColor(Color.parseColor("#08C4E6"))
                        next.visibility = View.VISIBLE
                    }
                    2 -> {
                        indicator1.setTextColor(Color.parseColor("#08C4E6"))
                        indicator2.setTextColor(Color.parseColor("#08C4E6"))
                        indicator3.setTextColor(Color.WHITE)
                        indicator4.setTextColor(Color.parseColor("#08C4E6"))
                        next.visibility = View.VISIBLE
                    }
                    3 -> {
                        indicator1.setTextColor(Color.parseColor("#08C4E6"))
                        indicator2.setTextColor(Color.parseColor("#08C4E6"))
                        indicator3.setTextColor(Color.parseColor("#08C4E6"))
                        indicator4.setTextColor(Color.WHITE)
                        next.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    // HelpPagerAdapter class defined below
    class HelpPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * The order of this list is the page order; getCount returns its size and getItem indexes
         * into it.
         */
        val fragments: MutableList<Fragment> = ArrayList()
        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * An index outside 0 until fragments.size throws; the pager only asks for indices below
         * getCount().
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
