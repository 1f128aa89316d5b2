/*
 * Opens the thumbnail grid for the category saved under "category", placing a ThumbnailsFragment
 * in the container view. Each known category name maps to the argument "<name>thumbnails". A
 * missing value falls back to "category", and any unknown value matches no branch and leaves the
 * container empty. The back image closes the activity.
 */
package com.example.charginganimationapplication

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import fragments.ThumbnailsFragment

open class AnimationsActivity : AppCompatActivity() {
    private lateinit var sharedPreferences: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animations)
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        // The preference is read again in every branch; all reads return the same value, so at
        // most one fragment is added.
        if(sharedPreferences.getString("category","category") == "heart") {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, ThumbnailsFragment.newInstance("heartthumbnails"))
                commit()
            }
        }
        else if(sharedPreferences.getString("category","category") == "circle"){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, ThumbnailsFragment.newInstance("circlethumbnails"))
                commit()
            }
        }
        else if(sharedPreferences.getString("category","category") == "cartoon"){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, ThumbnailsFragment.newInstance("cartoonthumbnails"))
                commit()
            }
        }
        else if(sharedPreferences.getString("category","category") == "funny"){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, ThumbnailsFragment.newInstance("funnythumbnails"))
                commit()
            }
        }
        else if(sharedPreferences.getString("category","category") == "animal"){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, ThumbnailsFragment.newInstance("animalthumbnails"))
                commit()
            }
        }
        findViewById<ImageView>(R.id.animationsBack).setOnClickListener {
            finish() }
    }

}
