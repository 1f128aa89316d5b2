/*
 * Shows a screen titled with the category key taken from the launching intent's extras and hosts
 * an AnimationsFragment that gets the same key as its argument. When the intent carries no extras,
 * no title is set and no fragment is added. The back button's clicks go to a BackClickListener
 * built around this activity.
 */
package com.example.charginganimationapplication.ui.animations

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.ui.animations.AnimationsFragment
import app.ui.animations.BackClickListener
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityAnimationsBinding
import utils.ToastUtils
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

class AnimationsActivity : AppCompatActivity() {
    lateinit var binding: ActivityAnimationsBinding


    companion object {
        @JvmField
        val INITIAL_VALUE: Int = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
       enableEdgeToEdge()
       super.onCreate(savedInstanceState)
        binding = ActivityAnimationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToastUtils.init(this)
        val extras: Bundle? = intent.extras

        extras?.let { bundle ->
            val key = bundle.get("category_remote_key") as String
            binding.animationsTitle.text = key

            val fragmentManager=supportFragmentManager
            val fragmentTransaction=fragmentManager.beginTransaction()
            val animationsFragment= AnimationsFragment()
            // A new Bundle, separate from the intent extras it shadows, so the fragment's
            // arguments hold only the category key.
            val bundle=Bundle()
            bundle.putString("category_remote_key",key)
            animationsFragment.arguments=bundle
            // The fragment goes into the layout's container view and is committed at once in the
            // same onCreate.
            fragmentTransaction.add(R.id.container,animationsFragment)
            fragmentTransaction.commit()


        }

        binding.animationsBack.setOnClickListener(BackClickListener(this))


    }


}
