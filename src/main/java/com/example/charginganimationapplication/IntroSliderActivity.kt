/*
 * Shows a four-slide introduction once, then hands over to SplashActivity. On each launch onCreate
 * reads the "Intro" flag from the private "IntroSlider" preferences. While the flag is still at
 * its default of true the slides are shown, and once completeIntro has stored false the activity
 * starts SplashActivity and finishes. Slides, adapter, buttons and page listener work as in
 * HelpActivity, except that finishing calls completeIntro, which records completion in two places.
 * The top-level Activity extension properties resolve the views for both activities by id.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import helper.AppHelper

import android.widget.ImageView
import android.widget.TextView

import slides.IntroSlideFragment

// The views of activity_intro_slider and activity_help (the same ids), looked up as the removed
// synthetic properties did
internal val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
/**
 * Each access calls findViewById again, so the layouts of both activities must contain each of
 * these ids with the view type named here.
 */
internal val Activity.skip: View get() = findViewById(R.id.skip)
/**
 * Typed as ImageView because the page listener swaps its image between ic_next and ic_done.
 */
internal val Activity.next: ImageView get() = findViewById(R.id.next)
internal val Activity.indicator1: TextView get() = findViewById(R.id.indicator1)
internal val Activity.indicator2: TextView get() = findViewById(R.id.indicator2)
internal val Activity.indicator3: TextView get() = findViewById(R.id.indicator3)
internal val Activity.indicator4: TextView get() = findViewById(R.id.indicator4)

class IntroSliderActivity : AppCompatActivity() {
    // Opened in onCreate and written again in completeIntro, so onCreate must run before any
    // click.
    private lateinit var preferences: SharedPreferences
    private lateinit var adapter: IntroPagerAdapter
    private lateinit var activity: Activity
    private val slide1 = IntroSlideFragment()
    private val slide2 = IntroSlideFragment()
    private val slide3 = IntroSlideFragment()
    private val slide4 = IntroSlideFragment()
    // Key of the show-intro flag: absent or true shows the slides, and false sends later launches
    // straight to SplashActivity.
    private val introKey = "Intro"

    // function to complete intro and open splash activity
    private fun completeIntro() {
        // Records completion under "intro_complete" through AppHelper's settings; this activity
        // never reads that key back and only checks introKey.
        AppHelper.getInstance().settings.put("intro_complete", true)
        val splashIntent = Intent(activity, SplashActivity::class.java)
        startActivity(splashIntent)
        // finish only marks the activity to close, so the preference write below still runs.
        finish()
        val editor = preferences.edit()
        editor.putBoolean(introKey, false)
        editor.apply()
    }

    // overriding the onCreate function
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        // creating intro slides and setting images
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_slider)
        activity = this
        preferences = getSharedPreferences("IntroSlider", Context.MODE_PRIVATE)
        // The default true makes a first launch, with nothing stored yet, show the intro.
        if (!preferences.getBoolean(introKey, true)) {
            val splashIntent = Intent(activity, SplashActivity::class.java)
            startActivity(splashIntent)
            finish()
        }
        slide1.setImage(R.drawable.intro1)
        slide2.setImage(R.drawable.intro2)
        slide3.setImage(R.drawable.intro3)
        slide4.setImage(R.drawable.intro4)

        // setting the ViewPager's adapter
        val fragmentManager = supportFragmentManager
        // All four slides go into the list before the adapter is attached, so the pager's first
        // count is 4.
        adapter = IntroPagerAdapter(fragmentManager)
        adapter.fragments.add(slide1)
        adapter.fragments.add(slide2)
        adapter.fragments.add(slide3)
        adapter.fragments.add(slide4)
        view_pager.adapter = adapter

        // implementing OnClick actions for skip and next buttons
        skip.setOnClickListener {
            completeIntro()
        }

        next.setOnClickListener {
            // Initial next action: advance one page with smooth scrolling until onPageSelected
            // replaces it after the first page change.
            view_pager.setCurrentItem(view_pager.currentItem + 1, true)
        }

        // implementing an OnPageChangeListener for ViewPager
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(page: Int) {}

            // changing the color of view indicators when the page changes
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // Position 3, the last of four, turns next into a done button that calls
                // completeIntro; any earlier page restores the advance action. Each call replaces
                // next's single click listener.
                if (position == adapter.fragments.size - 1) {
                    next.setImageResource(R.drawable.ic_done)
                    next.setOnClickListener { completeIntro() }
                } else {
                    next.setImageResource(R.drawable.ic_next)
                    next.setOnClickListener {
                        view_pager.setCurrentItem(view_pager.currentItem + 1, true)
                    }
                }
                // The current page's indicator turns white and the other three take the accent
                // color; for example, on page 2 only indicator3 is white. Pages outside 0 to 3
                // leave the colors unchanged.
                when (view_pager.currentItem) {
                    0 -> {
                        indicator1.setTextColor(Color.WHITE)
                        indicator2.setTextColor(Color.parseColor("#08C4E6"))
                        indicator3.setTextColor(Color.parseColor("#08C4E6"))
                        indicator4.setTextColor(Color.parseColor("#08C4E6"))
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

    // IntroPagerAdapter class defined below
    class IntroPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * The order of this list is the page order; getCount returns its size and getItem indexes
         * into it.
         */
        val fragments: MutableList<Fragment> = ArrayList()
        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Indexes straight into the list, so position must stay below the count returned by getCount().
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

}
