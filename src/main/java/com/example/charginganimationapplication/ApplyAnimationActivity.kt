/*
 * Shows a full-screen preview of a charging animation picked elsewhere and lets the user set how
 * long it plays and how it is closed. onCreate first picks the activity layout from the
 * "Gif_image" or "Gif" extra and the stored "animation" value, then shows an overlay dialog with
 * back, apply and preview controls, and loads the image into gif_image with Glide. The apply
 * control opens a second dialog whose two spinners read and write "check" and "check1" in the
 * "com.example.settings" preferences. A battery receiver registered in onCreate and unregistered
 * in onDestroy keeps batteryTxt updated, though that text starts hidden.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.util.ArrayList

import helpers.DurationSelectListener
import animation.ui.CloseMethodAdapter
import animation.ui.TitleListAdapter
import helpers.TapSelectListener
import helpers.saveInt

/**
 * Both listener callbacks at the end are empty; the spinners' own anonymous listeners do the
 * saving.
 */
class ApplyAnimationActivity : AppCompatActivity(), DurationSelectListener, TapSelectListener {
    /**
     * Looked up in the overlay dialog's layout, not the activity's.
     */
    lateinit var bannerAdFrame: FrameLayout
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Full-screen, non-cancelable overlay holding the back, apply and preview controls and its own
     * clocks; built and shown once in onCreate.
     */
    lateinit var applyAnimationDialog: Dialog
    /**
     * Both spinners live in animationDialog and stay null if their ids are missing there, because
     * they are found with safe casts.
     */
    var animationSpinner: Spinner? = null
    var tapSpinner: Spinner? = null
    private companion object {
        /**
         * Index restored for both spinners when nothing is saved yet: the seconds_10 entry for
         * duration and the single_tap entry for closing.
         */
        const val DEFAULT_INDEX = 0
    }
    var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // The level is multiplied before dividing so integer division keeps the percentage:
            // level 45 with scale 50 gives 45*100/50 = 90, shown as "90%", while 45/50 alone would
            // be 0.
            val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // batteryTxt is lateinit; onCreate assigns it before registering this receiver, so it
            // is set before the first broadcast arrives.
            batteryTxt.text = "$batteryLevel%"
        }
    }

    /**
     * Holds the duration and tap spinners; it is built in onCreate but only shown by the apply
     * control.
     */
    lateinit var animationDialog: Dialog
    lateinit var batteryTxt: TextView
    lateinit var batteryIcon: ImageView
    /**
     * hour, minute and date1 belong to the activity layout and are hidden in onCreate; they are
     * separate from the hours, minutes and date clocks in the overlay.
     */
    lateinit var hour: TextClock
    lateinit var minute: TextClock
    lateinit var date1: TextClock

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val decorView = window.decorView
        // Whenever the system bars come back (the fullscreen bit is cleared), immersive sticky
        // mode with hidden navigation is set again so the preview stays full screen.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // One preferences file serves every read and write in this class: "animation" is read, and
        // "preview", "check" and "check1" are written.
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        val animationCheck=sharedPreferences.getString("animation",null)

        // The layout is picked from the chosen file's name prefix, ignoring case, and the stored
        // "animation" key refines it. The first matching branch wins. Each branch also saves its
        // layout id under "preview", except those falling back to activity_animation, as do no
        // extras and a name with none of the prefixes.
        val extras = intent.extras
        extras?.let {
            val gifImages = it.getString("Gif_image")
            val drawables = it.getString("Gif")
            // A non-empty "Gif_image" path is checked before "Gif"; here only its file name
            // matters, not its contents.
            if (gifImages != "") {
                val file = File(gifImages!!)
                // Worked case: a file named "AnimationHeart_3.gif" matches since ignoreCase is
                // true; with "animationheart26" stored it gets heart9, with any other stored value
                // heart1.
                if(file.name.startsWith("animationheart",true)) {
                   if(animationCheck=="animationheart26"){
                       setContentView(R.layout.heart9)
                       sharedPreferences.saveInt("preview", R.layout.heart9)
                   }
                    else {
                        setContentView(R.layout.heart1)
                        sharedPreferences.saveInt("preview", R.layout.heart1)
                   }
                }else if(file.name.startsWith("animationcircle",true)){
                    when(animationCheck){
                        "animationcircle9","animationcircle10","animationcircle11"-> {

                            setContentView(R.layout.heart1)
                            sharedPreferences.saveInt("preview", R.layout.heart1)
                        }
                        else-> {
                            setContentView(R.layout.circle1)
                            sharedPreferences.saveInt("preview", R.layout.circle1)
                        }
                    }



                }
                else if(file.name.startsWith("animationcartoon",true)){
                    when(animationCheck){
                        "animationcartoon9"->{
                            setContentView(R.layout.cartoon1)
                            sharedPreferences.saveInt("preview", R.layout.cartoon1)
                        }
                        "animationcartoon10"->{
                            setContentView(R.layout.cartoon2)
                            sharedPreferences.saveInt("preview", R.layout.cartoon2)
                        }

                        "animationcartoon11"->{
                            setContentView(R.layout.cartoon3)
                            sharedPreferences.saveInt("preview", R.layout.cartoon3)
                        }
                        else->{
                            setContentView(R.layout.heart1)
                            sharedPreferences.saveInt("preview", R.layout.heart1)
                        }
                    }
                }
               else if(file.name.startsWith("animationfunny",true)){
                    setContentView(R.layout.heart1)
                    sharedPreferences.saveInt("preview", R.layout.heart1)
                }
                else if(file.name.startsWith("animationanimal",true)){
                    if(animationCheck=="animationanimal36") {
                        setContentView(R.layout.animal1)
                        sharedPreferences.saveInt("preview", R.layout.animal1)
                    }
                    else {
                        setContentView(R.layout.heart1)
                        sharedPreferences.saveInt("preview", R.layout.heart1)
                 }
                }
                else {
                    setContentView(R.layout.activity_animation)
                }
            } else if (drawables != "") {
                 // In the "Gif" case the layout depends only on the stored value, not on the
                 // extra: for example "charging7" gives circle1, and circle1 is saved as
                 // "preview".
                 when(animationCheck){
                         "charging0"->{

                         setContentView(R.layout.charging1)
                         sharedPreferences.saveInt("preview", R.layout.charging1)
                     }
                     "charging3","charging7","charging9"->{
                         setContentView(R.layout.circle1)
                         sharedPreferences.saveInt("preview", R.layout.circle1)
                     }
                     "charging1","charging2","charging4","charging5","charging6","charging8","charging10","charging11"->{
                         setContentView(R.layout.heart1)
                         sharedPreferences.saveInt("preview", R.layout.heart1)
                     }

                     else-> {
                         setContentView(R.layout.activity_animation)
                     }
                 }

            }
             else {
                setContentView(R.layout.activity_animation)
            }
        } ?: setContentView(R.layout.activity_animation)
        animationDialog = Dialog(this)
        animationDialog.setContentView(R.layout.animation_dialog_box)
        animationDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


         // The fullscreen no-title theme with a transparent window background covers the screen
         // while leaving undrawn areas see-through to the activity beneath.
         applyAnimationDialog =Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        applyAnimationDialog.setContentView(R.layout.apply_animation_dialog)
        applyAnimationDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bannerAdFrame = applyAnimationDialog.findViewById(R.id.banner_ad_apply)

        val backButton = applyAnimationDialog.findViewById<View>(R.id.back) as? ImageView
        val apply = applyAnimationDialog.findViewById<View>(R.id.apply) as? ImageView
        val preview = applyAnimationDialog.findViewById<View>(R.id.preview) as? ImageView


        val hours = applyAnimationDialog.findViewById<View>(R.id.hours) as? TextClock
        val minutes = applyAnimationDialog.findViewById<View>(R.id.minutes) as? TextClock
        val date = applyAnimationDialog.findViewById<View>(R.id.date) as? TextClock

        val previewArea = applyAnimationDialog.findViewById<View>(R.id.animation_preview_activity) as? ConstraintLayout

       
        // Back starts MainActivity as a new activity; nothing here finishes this activity or
        // dismisses the overlay.
        backButton?.setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }


        apply?.setOnClickListener {

            animationDialog.show()
        }
        // Preview hides all six overlay controls; tapping previewArea below makes them visible
        // again, so the two listeners toggle between a clean view and the controls.
        preview?.setOnClickListener {
            backButton?.visibility = View.GONE
            apply?.visibility = View.GONE
            preview.visibility = View.GONE
            hours?.visibility = View.GONE
            minutes?.visibility = View.GONE
            date?.visibility = View.GONE

        }
        previewArea?.setOnClickListener {
            backButton?.visibility = View.VISIBLE
            apply?.visibility = View.VISIBLE
            preview?.visibility = View.VISIBLE
             hours?.visibility = View.VISIBLE
             minutes?.visibility = View.VISIBLE
             date?.visibility = View.VISIBLE

        }


        // The dialog is shown while not focusable, its decor gets the immersive flags, and only
        // then is the flag cleared so it can take input; gaining focus before the flags are set
        // can let the system bars appear.
        applyAnimationDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // Not cancelable, so the system Back key does not dismiss the overlay.
        applyAnimationDialog.setCancelable(false)
        applyAnimationDialog.show()
        applyAnimationDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        applyAnimationDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)


        // These ids are looked up in whichever activity layout was chosen above, so every
        // candidate layout needs batteryTxt, battery_icon, hour, minute and date1.
        batteryTxt = findViewById(R.id.batteryTxt)
        batteryIcon = findViewById(R.id.battery_icon)
        hour=findViewById(R.id.hour)
        minute= findViewById<TextClock>(R.id.minute)
        date1= findViewById<TextClock>(R.id.date1)
        batteryTxt.visibility = View.GONE
        batteryIcon.visibility = View.GONE
        hour.visibility = View.GONE
        minute.visibility = View.GONE
        date1.visibility = View.GONE

        // ACTION_BATTERY_CHANGED is sticky, so onReceive runs soon after registration with the
        // current level rather than waiting for a change.
        val filter = IntentFilter()
        filter.addAction("com.hello.action")
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        ContextCompat.registerReceiver(this, batteryReceiver, filter, ContextCompat.RECEIVER_EXPORTED)


        // The extras are read again to fill gif_image in the same priority as the layout choice:
        // the "Gif_image" file path, then "Gif" as a drawable resource id written as a decimal
        // string, then the gallery string.
        val gifImageView = findViewById<ImageView>(R.id.gif_image)
        val bundle = this.intent.extras
        if (bundle != null) {
            val gifImages = bundle.getString("Gif_image")
            val drawables = bundle.getString("Gif")
            val gallery = bundle.getString("Gif_image_from_gallery")

            if (gifImages != "") {
                val file = File(gifImages!!)
                val requestBuilder = Glide.with(this).load(file.absolutePath)
                requestBuilder.into(gifImageView)

            } else if (drawables != "") {
                Glide.with(this).load(drawables!!.toInt()).into(gifImageView)
            }
            else if (gallery != null) {
                Glide.with(this).load(gallery).into(gifImageView)
            }
        }

        // The order of this list fixes the saved index: 0 seconds_10, 1 seconds_30, 2 minute_1, 3
        // always; any reader of "check" depends on it.
        val durationOptions = ArrayList<String>()

        durationOptions.apply {
            add(getString(R.string.seconds_10))
            add(getString(R.string.seconds_30))
            add(getString(R.string.minute_1))
            add(getString(R.string.always))
        }
        animationSpinner = animationDialog.findViewById<View>(R.id.spinner01) as? Spinner

        animationSpinner?.adapter = TitleListAdapter(this, durationOptions)
        // The saved index is restored before the listener below is attached. DEFAULT_INDEX is the
        // default on first run.
        val durationIndex=sharedPreferences.getInt("check",DEFAULT_INDEX)
        animationSpinner?.setSelection(durationIndex)

        // Each selection is saved under "check" right away; when the spinner first lays out it may
        // report the restored position, which only writes the same value back.
        animationSpinner!!.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                sharedPreferences.saveInt("check",position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        // The saved index under "check1" maps 0 to single_tap and 1 to double_tap.
        val tapOptions = ArrayList<String>()

        tapOptions.apply {
            add(getString(R.string.single_tap))
            add(getString(R.string.double_tap))

        }
        tapSpinner = animationDialog.findViewById<View>(R.id.spinner1) as? Spinner
        tapSpinner?.adapter = CloseMethodAdapter(this, tapOptions)
        val tapIndex=sharedPreferences.getInt("check1",DEFAULT_INDEX)
        tapSpinner?.setSelection(tapIndex)
        tapSpinner!!.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                sharedPreferences.saveInt("check1",position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, so it is not called after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    /**
     * Both callbacks are empty; choices are saved by the spinner listeners in onCreate, not
     * through these interfaces.
     */
    override fun onTapSelected(position: Int) {

    }
    override fun onDurationSelected(position: Int) {
    }

}
