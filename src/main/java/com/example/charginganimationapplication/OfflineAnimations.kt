/*
 * OfflineAnimations shows two ViewPager tabs: the first catalogue category through
 * AnimationsFragment, and the downloaded animations. If the catalogue is empty it is loaded first,
 * so the first category's remote key exists when the fragment's arguments are built. PagerAdapter
 * keeps fragments and titles in two parallel lists that addFragment appends to together, so each
 * index matches a fragment to its title. TabLayout reads its labels from those titles once the
 * adapter is attached.
 */
package com.example.charginganimationapplication

import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import app.ui.animations.BackClickListener
import androidx.appcompat.app.AppCompatActivity

import app.ui.animations.AnimationsFragment
import com.example.charginganimationapplication.ui.downloaded.DownloadedAnimationsFragment
import com.example.charginganimationapplication.utils.AnimationsCatalogManager

@Suppress("DEPRECATION")
class OfflineAnimations : AppCompatActivity() {
    companion object { const val DEFAULT_INDEX = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offline_animations)
        val viewPager = findViewById<ViewPager>(R.id.tab_viewpager1)
        val adapter = PagerAdapter(supportFragmentManager)
        // The Animations tab shows the catalogue's first category; started on its own, the screen
        // loads the catalogue first.
        if (AnimationsCatalogManager.categories.isEmpty()) AnimationsCatalogManager.CatalogLoader.loadCatalog(this)
        val animations = AnimationsFragment()
        animations.arguments = Bundle().apply {
            // If the catalogue is still empty after loading, firstOrNull gives null and the
            // fragment gets a null key.
            putString("category_remote_key", AnimationsCatalogManager.categories.firstOrNull()?.keyOnRemote)
        }
        adapter.addFragment(animations, "Animations")
        adapter.addFragment(DownloadedAnimationsFragment(), "Downloaded Animations")
        // Both pages are added before the adapter is attached, so the pager's first pass already
        // sees two pages.
        adapter.notifyDataSetChanged()
        viewPager.adapter = adapter

        val tabs = findViewById<TabLayout>(R.id.tabLayout1)
        // setupWithViewPager builds one tab per page from getPageTitle; the lookup returns the
        // same pager as viewPager.
        tabs.setupWithViewPager(findViewById(R.id.tab_viewpager1))

        findViewById<ImageView>(R.id.offlinAanimationsBack).setOnClickListener(BackClickListener(this))
    }

    class PagerAdapter(supportFragmentManager: FragmentManager) :
        FragmentPagerAdapter(supportFragmentManager) {
        val fragmentList = ArrayList<Fragment>()
        val fragmentTitleList = ArrayList<String>()
        /**
         * The count is the list size, so the pager only asks for indices that addFragment has
         * filled.
         */
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragmentTitleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        /**
         * Appends to both lists together, which keeps each fragment at the same index as its
         * title.
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            fragmentTitleList.add(title)
        }
    }
}
