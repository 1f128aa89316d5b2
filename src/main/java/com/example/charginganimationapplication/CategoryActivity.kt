/*
 * Lets the user pick one of five animation categories. Each tile writes its fixed key ("heart",
 * "circle", "cartoon", "funny" or "animal") under "category" in the "com.example.settings"
 * preferences file, then opens AnimationsActivity. The write always comes before the start. The
 * key is the only choice passed on, since the Intent carries no extras.
 */
package com.example.charginganimationapplication

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import androidx.appcompat.app.AppCompatActivity

class CategoryActivity : AppCompatActivity() {
    private lateinit var preferences: SharedPreferences
    private lateinit var heart: RelativeLayout
    private lateinit var circle: RelativeLayout
    private lateinit var cartoon: RelativeLayout
    private lateinit var funny: RelativeLayout
    private lateinit var animal: RelativeLayout

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)

        // Any screen that reads the chosen category must open this same file name, or it will find
        // no value.
        preferences = getSharedPreferences("com.example.settings", Context.MODE_PRIVATE)
       heart = findViewById(R.id.heart)
        circle = findViewById(R.id.circle)
        cartoon = findViewById(R.id.cartoon)
        funny = findViewById(R.id.funny)
        animal = findViewById(R.id.animal)
        findViewById<ImageView>(R.id.categoryBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        heart.setOnClickListener {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the new key can be read right after this call. A later tap simply
            // overwrites it.
            preferences.edit().putString("category", "heart").apply()
            val intent = Intent(this@CategoryActivity, AnimationsActivity::class.java)
            startActivity(intent)
        }
        circle.setOnClickListener {
            preferences.edit().putString("category", "circle").apply()
            val intent = Intent(this@CategoryActivity, AnimationsActivity::class.java)
            startActivity(intent)
        }
        cartoon.setOnClickListener {
            preferences.edit().putString("category", "cartoon").apply()
            val intent = Intent(this@CategoryActivity, AnimationsActivity::class.java)
            startActivity(intent)
        }
        funny.setOnClickListener {
            preferences.edit().putString("category", "funny").apply()
            val intent = Intent(this@CategoryActivity, AnimationsActivity::class.java)
            startActivity(intent)
        }
        animal.setOnClickListener {
            preferences.edit().putString("category", "animal").apply()
            val intent = Intent(this@CategoryActivity, AnimationsActivity::class.java)
            startActivity(intent)
        }
    }
}
