/*
 * Shows a full-screen charging animation over the lock screen and closes it on a tap or a timer,
 * with every choice read from the com.example.settings preferences. onCreate picks the layout,
 * registers a battery receiver and tints the clock and battery views with a saved colour. It then
 * picks one image source in priority order (stored file path, offline resource id, gallery URI,
 * bundled default) and loads it with Glide, stretched if full-screen mode is set. A delay index
 * schedules finish() on a main-thread handler. onDestroy unregisters the receiver, drops pending
 * timers and stops a playing ringtone.
 */
package com.example.charginganimationapplication.ui.animation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.Ringtone
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import animation.SystemUiListener
import receiver.BatteryReceiver
import callbacks.GifBatteryCallback
import callbacks.ClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.example.charginganimationapplication.ui.home.HomeFragment
import databinding.ActivityAnimationGifBinding
import delegates.StateDelegate
import listeners.AnimationClickListener
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import receivers.PowerReceiver
import systemui.SystemUi
import transforms.StretchTransformation
import utils.ToastUtils
import java.io.File
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

class AnimationGifActivity : AppCompatActivity(), SystemUi.Callbacks {
    /**
     * Assigned only when the default layout is inflated, that is for a stored layout id of 0 or
     * one that fails to resolve.
     */
    lateinit var binding: ActivityAnimationGifBinding
    var animationEnabled = false
    /**
     * Used here only for its isActive flag, which the tap-to-close path clears and delay index 3
     * sets.
     */
    val exitState = PowerReceiver()
    /**
     * Backed by StateDelegate and set in onCreate from "isanimation", which defaults to true.
     */
    private var state: Boolean by StateDelegate()
    var animationLayout: ConstraintLayout? = null
    var gifImage: ImageView? = null
    lateinit var file: File

    lateinit var sharedPreferences: SharedPreferences
    var ringtone: Ringtone? = null
    /**
     * Bound to the main looper so the delayed finish() calls run on the UI thread, and onDestroy
     * clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("SimpleDateFormat", "CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        val defaultGifId = R.drawable.charging14 // Default resource ID
        var imageDrawable: RequestBuilder<Drawable>? = null
        var gifImageRequest: RequestBuilder<GifDrawable>? = null

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener(this))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        ToastUtils.init(this)
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        val layoutId = sharedPreferences.getInt("layout", 0)
        if (layoutId == 0) {
            // Inflate a default layout or handle the case when layout ID is 0
            binding = ActivityAnimationGifBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } else {
            try {
                // Use the obtained layout ID
                resources.getLayout(layoutId)
                setContentView(layoutId)
            } catch (e: Resources.NotFoundException) {
                // Handle the case when the layout ID is not valid
                // Inflate the default layout
                binding = ActivityAnimationGifBinding.inflate(layoutInflater)
                setContentView(binding.root)
            }
        }

        // Keep the screen on and show over the lock screen, set after the content view.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        val intentFilter = IntentFilter().apply {
            addAction("com.hello.action")
            addAction("android.intent.action.BATTERY_CHANGED")
        }
        // An IllegalStateException during registration is only logged, and the activity carries on
        // without the receiver.
        try {
            ContextCompat.registerReceiver(
                this,
                batteryReceiver,
                intentFilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (ignored: IllegalStateException) {
            Log.d("Debug", "onCreate: " + ignored.message)
        }
        animationLayout = this.findViewById(R.id.animation)
        gifImage = this.findViewById(R.id.gif_image)
        // The colour comes from the colour-picker preference and defaults to white when none was
        // saved.
        val textColor = ColorPickerPreferenceManager.getInstance(this)
            .getColor("pref_date_time_color", Color.WHITE)
        val batteryTextView = findViewById<TextView>(R.id.batteryTxt)
        // Each view is null-checked because a custom layout chosen from preferences may lack some
        // of these ids.
        if (batteryTextView != null) {
            batteryTextView.setTextColor(textColor)
        }

        val ivBatteryImage = findViewById<ImageView>(R.id.battery_icon)
        if (ivBatteryImage != null) {
            ivBatteryImage.setColorFilter(textColor)
        }

        val hourTextView = findViewById<TextClock>(R.id.hour)
        if (hourTextView != null) {
            hourTextView.setTextColor(textColor)
        }

        val minuteTextView = findViewById<TextClock>(R.id.minute)
        if (minuteTextView != null) {
            minuteTextView.setTextColor(textColor)
        }

        val dateTextView = findViewById<TextClock>(R.id.date1)
        if (dateTextView != null) {
            dateTextView.setTextColor(textColor)
        }

        val closeMethodIndex = sharedPreferences.getInt("check1", 0)

        // "check1" chooses how a tap closes the screen: 0 hands the tap to ClickHandler with mode
        // 2, while any other value clears exitState.isActive and finishes directly.
        if (closeMethodIndex == 0) {
            animationLayout?.setOnClickListener(ClickHandler(this, 2))
        } else {
            animationLayout?.setOnClickListener(object : AnimationClickListener {
                override fun onClick() {
                    exitState.isActive = false
                    finish()
                }

            })
        }

        state =
            sharedPreferences.getBoolean("isanimation", true)
        val imagePath = sharedPreferences.getString("image", null)
        val offlineImage = sharedPreferences.getString("offlineImage", null)
        val galleryImage = sharedPreferences.getString("gifImageFromGallery", null)

        if (gifImage != null) {
            when {
                // A missing "image" preference also enters this branch, because null differs from
                // "". The !! then throws NullPointerException and the default GIF is loaded. So
                // the offline and gallery branches run only when "image" is stored as an empty
                // string.
                imagePath != "" -> {

                    try {
                        file = File(imagePath!!)
                        // An unreadable file, such as a deleted one or one without read
                        // permission, falls back to the bundled default GIF.
                        if (file.canRead()) {
                            gifImageRequest = Glide.with(this)
                                .asGif()
                                .load(file.absolutePath)
                        } else {
                            gifImageRequest =
                                Glide.with(this)
                                    .asGif()
                                    .load(defaultGifId)
                        }
                    } catch (e: NullPointerException) {
                        gifImageRequest =
                            Glide.with(this)
                                .asGif()
                                .load(defaultGifId)
                    }
                }
                // offlineImage must hold a resource id as decimal text; a non-numeric value throws
                // here. A missing offlineImage or galleryImage counts as empty.
                !offlineImage.isNullOrEmpty() -> {

                    gifImageRequest =
                        Glide.with(this)
                            .asGif()
                            .load(offlineImage.toInt())
                }
                !galleryImage.isNullOrEmpty() -> {

                    val uri: Uri = Uri.parse(galleryImage)
                    // Only a gallery URI whose extension resolves to "gif" is decoded as animated;
                    // any other type loads as a still drawable into imageDrawable.
                    if (HomeFragment.UriUtils.getExtension(this, uri) == "gif") {
                        gifImageRequest =
                            Glide.with(this)
                                .asGif()
                                .load(galleryImage)
                    } else {
                        imageDrawable = Glide.with(this).load(galleryImage)
                    }
                }
                else -> {
                    gifImageRequest =
                        Glide.with(this)
                            .asGif()
                            .load(defaultGifId)
                }
            }

            val isFullScreen = sharedPreferences.getBoolean("key_animation_screen_mode", false)
            // At most one of the two requests is non-null, because each branch above sets only one
            // of them. clearOnDetach releases the Glide request when the image view leaves the
            // window.
            if (isFullScreen) {
                // Screen mode applies the extra transformation before loading into the view
                gifImageRequest?.let { request ->
                    request.transform(StretchTransformation())
                        ?.into(gifImage!!)?.clearOnDetach()
                }
                imageDrawable?.let { request ->
                    request.transform(StretchTransformation())
                        ?.into(gifImage!!)?.clearOnDetach()
                }
            } else {
                gifImageRequest?.into(gifImage!!)?.clearOnDetach()
                imageDrawable?.into(gifImage!!)?.clearOnDetach()
            }
        }

        // "check" defaults to 2. Index 0 closes after 10 s, 1 after 30 s and 2 after 60 s, while 3
        // sets exitState.isActive instead of scheduling anything, and other values leave the
        // screen open until it is tapped.
        val delayIndex = sharedPreferences.getInt("check", 2)
        val tag = "tag"
        when (delayIndex) {
            0 -> try {
                // The handler posts finish() on the main thread; onDestroy removes the callback
                // when the user has already closed the screen.
                handler.postDelayed({
                    finish()
                }, 10000)
            } catch (e: ActivityNotFoundException) {
                Log.d(tag, e.toString())
            }
            1 -> try {
                handler.postDelayed({
                    finish()
                }, 30000)
            } catch (e: ActivityNotFoundException) {
                Log.d(tag, e.toString())
            }
            2 -> try {
                handler.postDelayed({
                    finish()
                }, 60000)
            } catch (e: ActivityNotFoundException) {
                Log.d(tag, e.toString())
            }
            // No timer is posted in this case, so the screen stays until another path closes it.
            3 -> exitState.isActive = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
        // A null token removes every pending callback, so a timer can no longer call finish() on a
        // screen that is already destroyed.
        handler.removeCallbacksAndMessages(null)
        // The ringtone is stopped only if it was set and is still playing.
        if (ringtone != null && ringtone!!.isPlaying) {
            if (ringtone != null) ringtone!!.stop()
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this receiver already exists
     * when onCreate registers it, although it is declared below that method.
     */
    private val batteryReceiver = BatteryReceiver(GifBatteryCallback(this, 1))
}
