/*
 * Shows a full-screen charging animation over the lock screen, configured from the
 * "com.example.settings" preferences file. onCreate chooses the layout, the close gesture, the
 * image source and an auto-close delay from those preferences, then registers batteryReceiver for
 * battery broadcasts and a custom action. On each broadcast the receiver updates the percentage
 * text; at 100% with an alarm set it may play a ringtone, schedule RingtoneStopper, and relaunch
 * this activity. sharedPreferences is assigned before the receiver is registered because onReceive
 * reads it, and onDestroy unregisters the receiver.
 */
package com.example.charginganimationapplication.ui.animation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import androidx.appcompat.app.AppCompatActivity

import java.io.File

import kotlin.properties.Delegates

import handlers.ClickHandler

import dialogs.DialogHost

import tools.AnimationState
import tools.RingtoneStopper

import tasks.DelayedCloseTask
import tasks.UiVisibilityListener

class AnimationActivity : AppCompatActivity(), DialogHost.DialogCallback {
    /**
     * isActive is set false when a double-click closes the screen and true when the "check"
     * preference is 3.
     */
    private var stateHolder = AnimationState()

    @SuppressLint("SimpleDateFormat", "CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(UiVisibilityListener(this))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The same file is reopened inside onReceive, so both read and write one store.
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        val layout = sharedPreferences.getInt("layout", 0)

        // A stored layout of 0 selects the default layout. Any other value is treated as a layout
        // resource id, and getLayout probes it first so that an id missing from resources falls
        // back to the default layout.
        if (layout == 0) {
            setContentView(R.layout.activity_animation)
        } else {
            try {
                resources.getLayout(layout)
                setContentView(layout)
            } catch (e: Resources.NotFoundException) {
                setContentView(R.layout.activity_animation)
            }
        }
        // These flags keep the screen on, wake it, and let the activity show above the keyguard.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.hello.action")
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away and the text fills in without waiting for a change.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        try {
            // RECEIVER_EXPORTED lets other apps deliver the custom action. A registration failure
            // is only logged, and onCreate carries on.
            ContextCompat.registerReceiver(this, batteryReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        } catch (e: IllegalStateException) {
            Log.d("Debug", "onCreate: ${e.message}")
        }

        rootLayout = findViewById(R.id.animation)
        gifImageView = findViewById(R.id.gif_image)
        // A "check1" value of 0 closes on a single click through ClickHandler; any other value
        // requires a double-click.
        val closeMethodIndex = sharedPreferences.getInt("check1", 0)
        rootLayout?.let {

            if (closeMethodIndex == 0) {
                it.setOnClickListener(ClickHandler(this))
            } else {

                it.setOnClickListener(object : DoubleClickListener() {
                    override fun onDoubleClick(v: View?) {
                        stateHolder.isActive = false
                        finish()
                    }
                })
            }
        }

        // state must be set before onReceive reads it. onReceive runs on the main thread, so it
        // cannot run until onCreate has returned.
        state = sharedPreferences.getBoolean("isanimation", true)
        val image = sharedPreferences.getString("image", null)
        val offlineImage = sharedPreferences.getString("offlineImage", null)
        val galleryImage = sharedPreferences.getString("gifImageFromGallery", null)

        // The image sources are checked in this order: the "image" file path, then "offlineImage"
        // as a drawable id, then "gifImageFromGallery", then charging14. A missing "image" key
        // gives null, which is not equal to "", so the first branch is taken and image!! throws
        // the NullPointerException that the catch below turns into charging14.
        gifImageView?.let { gifImageView ->
            if (image != "") {
                try {
                    imageFile = File(image!!)

                    Glide.with(this)
                        .load(imageFile.absolutePath)

                        .into(gifImageView)

                } catch (e: java.lang.NullPointerException) {
                    Glide.with(this)
                        .load(R.drawable.charging14)
                        .into(gifImageView)
                }

            } else if (!offlineImage.isNullOrEmpty()) {
                Glide.with(this)
                    .load(offlineImage.toInt())
                    .into(gifImageView)
            } else if (galleryImage != "") {
                Glide.with(this)
                    .load(galleryImage)
                    .into(gifImageView)
            } else {
                Glide.with(this)
                    .load(R.drawable.charging14)
                    .into(gifImageView)
            }
        }

        // "check" values map to close delays of 0 → 10 s, 1 → 30 s and 2 → 60 s. A value of 3
        // schedules no close and marks the state active, and any other value does neither.
        when (sharedPreferences.getInt("check", 0)) {
            0 -> {
                try {
                    // A Handler created this way posts to the main looper, because onCreate runs
                    // on the main thread.
                    Handler().postDelayed(
                        DelayedCloseTask(this, 0), 10000
                    )
                } catch (e: ActivityNotFoundException) {
                    Log.d("tag", e.toString())
                }
            }

            1 -> {
                try {
                    Handler().postDelayed(
                        DelayedCloseTask(this, 1), 30000
                    )
                } catch (e: ActivityNotFoundException) {
                    Log.d("tag", e.toString())
                }
            }

            2 -> {
                try {
                    Handler().postDelayed(
                        DelayedCloseTask(
                            this, 2
                        ), 60000
                    )
                } catch (e: ActivityNotFoundException) {
                    Log.d("tag", e.toString())
                }
            }
            3 -> {
                stateHolder.isActive = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    /**
     * This flag keeps a later broadcast from starting a second ringtone from this instance.
     */
    private var ringtonePlaying = false
    private var rootLayout: ConstraintLayout? = null
    private var gifImageView: ImageView? = null
    private lateinit var imageFile: File
    private lateinit var sharedPreferences: SharedPreferences
    private var state: Boolean by Delegates.notNull()
    private var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {

            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // For example, level 45 and scale 50 give 45 * 100 / 50 = 90. A broadcast without
            // these extras, such as the custom action, gives -1 * 100 / -1 = 100.
            val batteryPct = level * 100 / scale

            // A true "percentage" value clears the text and hides the icon; false shows both.
            when (sharedPreferences.getBoolean("percentage", false)) {
                true -> {
                    // Layouts without batteryTxt skip the update entirely.
                    if (findViewById<TextView>(R.id.batteryTxt) != null) {
                        findViewById<TextView>(R.id.batteryTxt)?.text = ""
                        findViewById<ImageView>(R.id.battery_icon).visibility = View.GONE
                    }
                }

                false -> {
                    if (findViewById<TextView>(R.id.batteryTxt) != null) {
                        findViewById<TextView>(R.id.batteryTxt)?.text = "$batteryPct%"
                        findViewById<ImageView>(R.id.battery_icon).visibility = View.VISIBLE
                    }
                }
            }
            // This local shadows the field but opens the same preferences file.
            val sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            val isAlarmSet = sharedPreferences.getBoolean("isAlarmSet", false)
            val ringWhenAnimation = sharedPreferences.getBoolean("ringWhenAnimation", false)
            // The ringtone path only runs once the battery is full, an alarm is set, and nothing
            // is already ringing from this instance.
            if (batteryPct == 100 && isAlarmSet && !ringtonePlaying) {
                // The custom action closes the activity instead of ringing, whether or not the
                // battery is full.
                if (intent.action == "com.hello.action") {
                    findViewById<TextView>(R.id.batteryTxt)?.text = ""
                    finish()
                } else {
                    val ringtone = sharedPreferences.getString("ringTone", null)
                    if (ringtone != null && ringWhenAnimation) {
                        val alarmTone: Uri =
                            Uri.parse(ringtone)
                        val alarmRingtone =
                            RingtoneManager.getRingtone(applicationContext, alarmTone)
                        // The tone plays for up to 10 s before RingtoneStopper is run.
                        if (!alarmRingtone.isPlaying) {
                            ringtonePlaying = true
                            alarmRingtone.play()
                            Handler().postDelayed(
                                RingtoneStopper(alarmRingtone, 1),
                                10000
                            )
                            // When "isanimation" was false, a new instance is started. NEW_TASK is
                            // set because the receiver's context is used to launch it, and the
                            // flag is then stored as true.
                            if (!state) {
                                val i = Intent(context, AnimationActivity::class.java)
                                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(i)
                                // The local editor here comes from the prefs file fetched
                                // just above, which is the same file as the field.
                                editor.putBoolean("isanimation", true).apply()

                                Handler().postDelayed(
                                    DelayedCloseTask(this@AnimationActivity, 3), 10000
                                )

                            }
                        }
                    }
                }
            } else if (intent.action == "com.hello.action") {
                findViewById<TextView>(R.id.batteryTxt)?.text = ""
                finish()
            }

        }
    }

    // Calls onDoubleClick when two clicks land less than 300 ms apart.
    abstract class DoubleClickListener : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()

            // For example, clicks at 1000 ms and 1250 ms differ by 250 and fire; a third click at
            // 1400 ms fires again, because lastClickTime moves on with every click. The first
            // click is compared against 0, so it never fires.
            if (clickTime - lastClickTime < 300L) {
                onDoubleClick(v)
            }

            lastClickTime = clickTime
        }

        abstract fun onDoubleClick(v: View?)

    }
}
