/*
 * SplashActivity starts the Mobile Ads and Unity Ads SDKs and shows the live battery percentage
 * from battery broadcasts. After 4000 ms it runs SpinnerHider on the spinner. The start button and
 * the overlay dialog's two buttons go to SplashClickListener with indices 0, 1 and 2. When
 * overlayPermissionPending is set and overlay access has been granted, onResume opens MainActivity
 * and finishes the splash. The battery receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import com.unity3d.ads.UnityAds

import startup.hook.StartupHook

import splash.SpinnerHider

import helpers.AdsInitializer
import helpers.SplashClickListener

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var overlayDialog: Dialog
    val unityGameId = "YOUR_UNITY_GAME_ID"
    var overlayPermissionPending: Boolean = false
    /**
     * Percentage uses integer division of level times 100 by scale; for example, level 45 and
     * scale 100 display " 45%".
     */
    var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra("level", -1)
            val scale = intent.getIntExtra("scale", -1)
            val percentage = level * 100 / scale
            // The view is looked up on each broadcast from the activity's current layout.
            val textView = findViewById<TextView>(R.id.splashPercentage)
            val percent = " $percentage%"
            textView.text = percent
        }
    }

    fun showOverlayDialog() {
        val overlayYes = overlayDialog.findViewById<View>(R.id.ic_overlay_yes)
        val overlayNo = overlayDialog.findViewById<View>(R.id.ic_overlay_no)

        overlayYes?.setOnClickListener(SplashClickListener(this, 1))

        overlayNo?.setOnClickListener(SplashClickListener(this, 2))

        overlayDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StartupHook.onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        overlayDialog = Dialog(this)
        overlayDialog.setContentView(R.layout.overlay_permission)
        overlayDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))


        MobileAds.initialize(this, AdsInitializer.listener)
        // The third argument is the test-mode switch, passed as false.
        UnityAds.initialize(this, unityGameId, false, UnityInitListener())

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // Battery-changed is sticky, so the first reading arrives right after registration.
        registerReceiver(batteryReceiver, filter)

        val spinnerHide: ProgressBar? = findViewById(R.id.spinner)
        spinnerHide?.visibility = View.VISIBLE

        val splashStart =  findViewById<ImageView>(R.id.ic_splash_start)
        splashStart.setOnClickListener(SplashClickListener(this, 0))

        val delay = 4000
        // Handler() binds to the current thread's looper, here the main thread, so SpinnerHider
        // runs on the UI thread.
        Handler().postDelayed(SpinnerHider(spinnerHide, this), delay.toLong())

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    override fun onResume() {
        super.onResume()
        // canDrawOverlays reports whether overlay access is granted; finish removes the splash
        // from the back stack.
        if (overlayPermissionPending && Settings.canDrawOverlays(this)) {
            val intent = (Intent(this@SplashActivity, MainActivity::class.java))
            startActivity(intent)
            finish()
        }
    }

}
