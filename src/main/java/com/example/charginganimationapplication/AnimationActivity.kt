/*
 * Shows a full-screen charging animation over the lock screen and closes itself on a tap, on a
 * timer, or when the navigation bar comes back. onCreate reads the "com.example.settings"
 * preferences to pick the layout, the image Glide loads, the tap mode and the display time. It
 * then registers batteryReceiver for battery changes and the custom "com.hello.action" broadcast.
 * The receiver updates the percentage text and, at full charge with the alarm set, plays the saved
 * ringtone and may start another copy of this activity; onDestroy unregisters it.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import base.AnimationState

import com.bumptech.glide.Glide
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import events.EventSource

import java.io.File

import kotlin.properties.Delegates

class AnimationActivity : AppCompatActivity(),EventSource.Listener{
    private val animationState = AnimationState()
    /**
     * Set from the "isanimation" preference near the end of onCreate; the delegate throws
     * IllegalStateException if the receiver reads it before then.
     */
    private var isAnimation: Boolean by Delegates.notNull()
    /**
     * Per-instance flag so the ringtone plays at most once for this activity, even though battery
     * broadcasts keep arriving.
     */
    private var ringtonePlayed = false
    private var rootLayout: ConstraintLayout? = null
    private var gifView: ImageView? = null
    private var imageFile: File? = null
    private lateinit var sharedPreferences: SharedPreferences

    private val batteryReceiver = object: BroadcastReceiver(){
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast with neither extra gives (-1 * 100) / -1 = 100 in the scaling below.
            var level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
             // Integer scaling to a percentage that truncates: level 90 with scale 200 gives 45,
             // and level 45 with scale 100 also gives 45.
             level = level * 100 / scale
            // A true "percentage" value hides the text and icon; false shows them.
            if(sharedPreferences.getBoolean(
                    "percentage",
                    false
                )) {
                // The null check covers layouts chosen through the "layout" preference that have
                // no batteryTxt; the icon lookup is not checked on its own.
                if(findViewById<TextView>(R.id.batteryTxt) != null) {
                    findViewById<TextView>(R.id.batteryTxt).text = ""
                    findViewById<ImageView>(R.id.battery_icon).visibility = View.GONE
                }
            }
            else{
                if(findViewById<TextView>(R.id.batteryTxt) != null) {
                    findViewById<TextView>(R.id.batteryTxt).text = "$level%"
                    findViewById<ImageView>(R.id.battery_icon).visibility = View.VISIBLE

                }
            }
            // Opens the same preferences file that sharedPreferences already holds.
            val pref = getSharedPreferences("com.example.settings", MODE_PRIVATE)
            val editor = pref.edit()
            val alarmPresent = pref.getBoolean("isAlarmSet",false)!!
            // Fires only at exactly 100 with the alarm set, and only once per instance through
            // ringtonePlayed.
            if(level== 100 && alarmPresent && !ringtonePlayed){
                // In both branches the custom "com.hello.action" broadcast clears the text and
                // closes the activity, so at full charge it replaces the ringtone path.
                if(intent.action == "com.hello.action"){
                    findViewById<TextView>(R.id.batteryTxt).text = ""
                    finish()
                }
                else {
                    val uriString = pref.getString("ringTone", null)
                    if (uriString != null) {
                        val ringtone =
                            RingtoneManager.getRingtone(applicationContext, Uri.parse(uriString))
                        if (!ringtone.isPlaying) {
                            ringtonePlayed = true
                            ringtone.play()
                            // Handler() binds to the current thread's looper, here the main thread
                            // that runs onReceive, and stops the ringtone after 10 s.
                            Handler().postDelayed({
                                run {
                                    ringtone.stop()
                                }
                            }, 10000)
                            // With "isanimation" false, a fresh AnimationActivity starts in a new
                            // task. Writing true first means that instance reads true and starts
                            // no further copy; this one finishes after 10 s.
                            if (isAnimation == false) {
                                startActivity(
                                    Intent(context, AnimationActivity::class.java)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                                editor.putBoolean("isanimation", true).apply()

                                Handler().postDelayed({
                                    run {
                                        finish()
                                    }
                                }, 10000)
                            }
                        }
                    }
                }
            }
            else{
                if(intent.action == "com.hello.action"){
                    findViewById<TextView>(R.id.batteryTxt).text = ""
                    finish()
                }
            }
        }
    }
    /**
     * Order matters: the content view is set before the receiver is registered, because the
     * receiver calls findViewById and the sticky battery broadcast can be delivered as soon as
     * registration succeeds.
     */
    @SuppressLint("SimpleDateFormat", "CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView: View = window.decorView
        // Once the user swipes the navigation bar back, the hide flag clears and the activity
        // closes.
        decorView.setOnSystemUiVisibilityChangeListener { vis: Int ->
            if ((vis and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) { // navigation bar visible again
                finish()
            }
        }
        // With IMMERSIVE, the bar stays hidden until the user swipes, which is what triggers the
        // listener above.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        // "layout" stores a layout resource id; 0 means none was saved, so the default layout is
        // used.
        val layout = sharedPreferences.getInt("layout", 0)
        if (layout != 0) {
            setContentView(layout)
        } else {
            setContentView(R.layout.activity_animation)
        }
         // Lets the activity show over the keyguard, wake the screen and keep it on while the
         // animation runs.
         window.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        val filter = IntentFilter()
        filter.addAction("com.hello.action")
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        try {
            // RECEIVER_EXPORTED lets "com.hello.action" from other apps reach the receiver; an
            // IllegalStateException here is only logged.
            ContextCompat.registerReceiver(this, batteryReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        } catch (e: IllegalStateException) {
            Log.d("Debug","onCreate: ${e.message}")
        }
        rootLayout = findViewById(R.id.animation)
        gifView = findViewById(R.id.gif_image)
        val tapMode = sharedPreferences.getInt("check1", 0)
        // A "check1" of 0 closes on a single tap; any other value needs a double tap.
        if(rootLayout != null) {
            if(tapMode == 0)
                rootLayout!!.setOnClickListener {
                    finish()
                }
            else
                rootLayout!!.setOnClickListener(object : DoubleClickListener() {
                    override fun onDoubleClick(v: View) {
                        animationState.stayOnScreen = false
                        finish()
                    }
                })
        }
        // Defaults to true, so with no saved value the receiver never starts another copy.
        isAnimation = sharedPreferences.getBoolean("isanimation",true)!!
        val imagePath = sharedPreferences.getString("image", null)
        val offlineImage = sharedPreferences.getString("offlineImage", null)
        val gifImageFromGallery = sharedPreferences.getString("gifImageFromGallery", null)
        if(gifView != null) {
            // Sources are tried in order: file path, bundled drawable id, gallery GIF, default
            // drawable. A missing path is null, not "", so it still takes its branch and falls back
            // to the default through the caught NullPointerException; a missing drawable id counts
            // as empty.
            if (imagePath != "") {
                try {
                    imageFile = File(imagePath!!)
                    val imgUri: String = imageFile!!.absolutePath
                    Glide.with(this).load(imgUri).into(gifView!!)
                } catch (e: NullPointerException) {
                    Glide.with(this).load(R.drawable.charging14).into(gifView!!)
                }
            }
            else if(!offlineImage.isNullOrEmpty()){
                // offlineImage holds a drawable resource id as text.
                Glide.with(this).load(Integer.parseInt(offlineImage)).into(gifView!!)
            }
            else if (gifImageFromGallery != ""){
                Glide.with(this).load(gifImageFromGallery).into( gifView!!)
            }
            else{
                Glide.with(this).load(R.drawable.charging14).into(gifView!!)
            }
        }
        // "check" picks how long the screen stays: 0 gives 10 s, 1 gives 30 s, 2 gives 60 s, 3 stays
        // on screen with no timer. Other values set no timer.
        val durationIndex = sharedPreferences.getInt("check", 0)
        if(durationIndex != 0){
            if(durationIndex==1){
                try {
                    Handler().postDelayed({
                        run {
                            finish()
                        }
                    }, 30000)
                }
                catch(ex:ActivityNotFoundException){
                    Log.d("tag",ex.toString())
                }
            }
           else if(durationIndex==2){
                try {
                    Handler().postDelayed({
                        run {
                            finish()
                        }
                    }, 60000)
                }
                catch(ex:ActivityNotFoundException){
                    Log.d("tag",ex.toString())
                }
            }
           else if(durationIndex==3){
                // No finish timer is posted, so the activity stays until a tap, the navigation bar
                // or the receiver closes it.
                animationState.stayOnScreen = true
            }
        }
        else{
            try {
                Handler().postDelayed({
                    run {
                        finish()
                    }
                }, 10000)
            }
            catch(ex:ActivityNotFoundException){
                Log.d("tag",ex.toString())
            }
        }
    }

    // Creating our own listener for double tap
    abstract class DoubleClickListener : View.OnClickListener {
        // For tracking the time ellapsed between two taps.
        var timestampLastClick: Long = 0
        /**
         * timestampLastClick starts at 0, so the first tap never counts; taps at 1000 and 1200 ms
         * give 200 < 300 and fire onDoubleClick.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // The time elapsed between the two taps.
            val ellapsedDoubleClickTime = now - timestampLastClick
            if (ellapsedDoubleClickTime < 300) {
                onDoubleClick(v)
            }
            // Updated after every tap, so three quick taps fire twice, since the third is compared
            // with the second.
            timestampLastClick = now
        }

        abstract fun onDoubleClick(v: View)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(batteryReceiver)
    }
}
