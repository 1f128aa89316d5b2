/*
 * Shows a selected charging animation full screen, with a clock, a date and battery text laid over
 * it, plus a full-screen control dialog on top. onCreate picks the content layout from the intent
 * extras and the saved "animation" key, and stores that layout id under "preview". It then builds
 * the dialogs, hands their buttons to listener objects that receive this activity, binds the
 * overlay views, registers the battery receiver and loads the animation into ivImage. The shared
 * preferences file "com.example.settings" holds the preview layout and the two spinner choices,
 * and showAnimationDialog opens the same file again. onResume shows the animation dialog once
 * pendingOverlay is set and overlay permission exists, and onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.example.charginganimationapplication.ui.animation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextClock
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import animation.DismissClickListener
import com.example.charginganimationapplication.ui.home.HomeFragment
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import androidx.activity.enableEdgeToEdge
import utils.ToastUtils
import permissions.NotificationPermissionRequester
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import animation.ApplyGifClickListener
import animation.BackKeyListener
import animation.CloseClickListener
import animation.FullscreenToggleListener
import animation.LayoutClickListener
import animation.PermissionClickListener
import animation.PreviewClickListener
import animation.SystemUiVisibilityListener
import animation.TextColorClickListener
import animation.ui.CloseMethodAdapter
import animation.ui.TitleListAdapter
import java.io.File

class ApplyAnimationActivity : AppCompatActivity() {
    lateinit var sharedPreferences: SharedPreferences
    lateinit var overlayDialog: Dialog
    /**
     * Full-screen, non-cancelable dialog carrying the preview, apply, text-color and screen-mode
     * controls; it is shown at the end of onCreate.
     */
    lateinit var applyAnimationDialog: Dialog
    /**
     * Holds the duration and tap-mode spinners and the Apply/No buttons. It is built in onCreate
     * so the spinners can be wired before showAnimationDialog displays it.
     */
    lateinit var animationDialog: Dialog
    lateinit var ivClose: ImageView
    /**
     * Nullable because it is found with a safe cast; a missing or differently typed view leaves it
     * null.
     */
    var animationSpinner: Spinner? = null
    var tapSpinner: Spinner? = null
    lateinit var batteryTxt: TextView
    lateinit var batteryIcon: ImageView
    lateinit var hour: TextClock
    lateinit var minute: TextClock
    lateinit var date1: TextClock
    lateinit var ivImage: ImageView
    lateinit var permissionRequester: NotificationPermissionRequester
    /**
     * Read by updateScreenMode to choose between stretching and fitting the animation.
     */
    var isFullScreen = false
    var isPreviewMode = false
    /**
     * Checked in onResume; once it is set and overlay permission is present, the animation dialog
     * opens.
     */
    var pendingOverlay = false
    var overlayRequested = false

    /**
     * Turns each received battery intent into a whole percentage. For example, level 45 and scale
     * 100 give 45 * 100 / 100 = 45 and show "45%". Level 7 and scale 15 give 700 / 15 = 46,
     * because integer division truncates.
     */
    val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val batteryPct = level * 100 / scale
            batteryTxt.text = "$batteryPct%"
        }
    }


    /**
     * The order matters: the content layout must be set before the overlay views are looked up,
     * and those views must be bound before applyTextColor, the receiver registration and
     * loadPreviewGif use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        ToastUtils.init(this)
        permissionRequester = NotificationPermissionRequester(this)

        overlayDialog = Dialog(this)
        overlayDialog.setContentView(R.layout.overlay_permission)
        overlayDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        // The same file name is reopened in showAnimationDialog, so both places read and write one
        // set of keys.
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        val screen = sharedPreferences.getString("animation", null)

        // choose the layout for the selected animation and remember it as the preview layout
        val bundle = intent.extras
        // This default stays in use when there are no extras or when no branch below matches.
        var preview: Int = R.layout.activity_git_animation
        if (bundle != null) {
            val image = intent.extras!!.getString("Gif_image")
            val gif = intent.extras!!.getString("Gif")
            // An empty or absent "Gif_image" means a bundled animation. The layout then follows the
            // saved "animation" key, and a name outside the listed "charging" values keeps the
            // default layout.
            if (image.isNullOrEmpty()) {
              // When both "Gif_image" and "Gif" are empty, the default layout is used and nothing
              // is written, so any earlier "preview" value stays stored. For example, screen
              // "charging7" selects circle1 and stores it.
              if (!gif.isNullOrEmpty()){
                  when (screen) {
                      "charging0" -> {
                          preview = R.layout.charging1
                          sharedPreferences.edit().putInt("preview", preview).apply()
                      }
                      "charging1", "charging2", "charging4", "charging5", "charging6", "charging8", "charging10", "charging11" -> {
                          preview = R.layout.heart1
                          sharedPreferences.edit().putInt("preview", preview).apply()
                      }
                      "charging3", "charging7", "charging9" -> {
                          preview = R.layout.circle1
                          sharedPreferences.edit().putInt("preview", preview).apply()
                      }
                  }
              }

            } else {
                // Only the path string is matched here; the file itself is read later by
                // loadPreviewGif. The checks run in order, so a path containing both
                // "animationheart" and "animationcircle" takes the heart branch. A path matching
                // none of the five words keeps the default layout and leaves "preview" unchanged.
                val imageFile = File(image!!)
                val imagePath = imageFile.toString()
                if (imagePath.contains("animationheart", ignoreCase = true)) {

                    // For example, a heart path with screen "animationheart26" selects heart9, and
                    // any other screen falls back to heart1.
                    if (screen == "animationheart26"){
                        preview = R.layout.heart9
                        sharedPreferences.edit().putInt("preview", preview).apply()

                    } else{
                        preview = R.layout.heart1
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    }
                } else if (imagePath.contains("animationcircle", ignoreCase = true)) {
                    // These three circle names use heart1; every other circle name uses circle1.
                    if (screen == "animationcircle9" || screen == "animationcircle10" || screen == "animationcircle11"){
                        preview = R.layout.heart1
                        sharedPreferences.edit().putInt("preview", preview).apply()

                    } else{
                        preview = R.layout.circle1
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    }
                } else if (imagePath.contains("animationcartoon", ignoreCase = true)) {
                    if (screen == "animationcartoon9") {
                        preview = R.layout.cartoon1
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    } else if (screen == "animationcartoon10"){
                        preview = R.layout.cartoon2
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    }else{
                        preview = R.layout.heart1
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    }

                } else if (imagePath.contains("animationfunny", ignoreCase = true)) {
                    preview = R.layout.heart1
                    sharedPreferences.edit().putInt("preview", preview).apply()
                } else if (imagePath.contains("animationanimal", ignoreCase = true)) {
                    if (screen == "animationanimal36") {
                        preview = R.layout.animal1
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    }else{
                        preview = R.layout.heart1
                        sharedPreferences.edit().putInt("preview", preview).apply()
                    }
                }
            }

        }
        // Each layout chosen above needs views with the ids looked up further down, because those
        // results are stored in non-null fields.
        setContentView(preview)
        ////////////////////////////////////////apply animation dialog ///////////////////////
        animationDialog = Dialog(this)
        animationDialog.setContentView(R.layout.animation_dialog_box)
        animationDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        // The black no-title full-screen theme makes this dialog cover the whole activity.
        applyAnimationDialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        applyAnimationDialog.setContentView(R.layout.apply_animation_dialog)
        applyAnimationDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val ivChangeScreenMode =
            applyAnimationDialog.findViewById<ImageView>(R.id.ivChangeScreenMode)
        // These safe casts yield null for a missing or mismatched view, which is why the listener
        // setup below uses ?. on them.
        val ivApply = applyAnimationDialog.findViewById<View>(R.id.ivApply) as? ImageView
        val ivPreview = applyAnimationDialog.findViewById<View>(R.id.ivPreview) as? ImageView
        val hours = applyAnimationDialog.findViewById<View>(R.id.hours) as? TextClock
        val minutes = applyAnimationDialog.findViewById<View>(R.id.minutes) as? TextClock
        val date = applyAnimationDialog.findViewById<View>(R.id.date) as? TextClock
        val ivChangeTextColor =
            applyAnimationDialog.findViewById<ImageView>(R.id.ivChangeTextColor)
        val animationPreviewActivity =
            applyAnimationDialog.findViewById<View>(R.id.animation_preview_activity) as? ConstraintLayout
        ivClose = applyAnimationDialog.findViewById(R.id.ivClose)

        // Same key and white default as in applyTextColor, so the dialog clocks and the activity
        // clocks start in the same color.
        val textColor = ColorPickerPreferenceManager.getInstance(this).getColor("pref_date_time_color", Color.WHITE)

        hours?.setTextColor(textColor)
        minutes?.setTextColor(textColor)
        date?.setTextColor(textColor)


        // The same four controls are passed to BackKeyListener, PreviewClickListener and
        // LayoutClickListener.
        applyAnimationDialog.setOnKeyListener(
            BackKeyListener(
                this,
                ivChangeScreenMode,
                ivChangeTextColor,
                ivApply,
                ivPreview
            )
        )

        ivClose.setOnClickListener(CloseClickListener(this))

        ivChangeTextColor.setOnClickListener(
            TextColorClickListener(
                hours,
                minutes,
                date,
                this
            )
        )

//change screen mode
        ivChangeScreenMode?.setOnClickListener(FullscreenToggleListener(this))

        ivApply?.setOnClickListener(PermissionClickListener(this, ivApply))


        ivPreview?.setOnClickListener(
            PreviewClickListener(
                this,
                ivChangeScreenMode,
                ivChangeTextColor,
                ivApply,
                ivPreview
            )
        )


        animationPreviewActivity?.setOnClickListener(
            LayoutClickListener(
                this,
                ivChangeScreenMode,
                ivChangeTextColor,
                ivApply,
                ivPreview
            )
        )
        // The window is kept non-focusable while it is shown and the immersive, hide-navigation
        // flags are applied, then made focusable again. That last step lets it take key input such
        // as the back key.
        applyAnimationDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // With cancel disabled, back presses do not dismiss the dialog; they go to the key
        // listener set above.
        applyAnimationDialog.setCancelable(false)
        applyAnimationDialog.show()
        applyAnimationDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        applyAnimationDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)


        ///////////// battery status
        batteryTxt = findViewById(R.id.batteryTxt)
        batteryIcon = findViewById(R.id.battery_icon)
        hour = findViewById(R.id.hour)
        minute = findViewById(R.id.minute)
        date1 = findViewById(R.id.date1)
        // Both start hidden; the receiver still rewrites batteryTxt while it is hidden.
        batteryTxt.visibility = View.GONE
        batteryIcon.visibility = View.GONE

        // Passing null makes applyTextColor read the stored picker color.
        applyTextColor(null)

        val filter = IntentFilter()
        filter.addAction("com.hello.action")
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // The exported receiver takes both the custom
        // "com.hello.action" broadcast and the system battery-changed broadcast, and each one
        // rewrites batteryTxt. Because battery-changed is sticky, a broadcast can arrive during
        // this call, so batteryTxt has to be bound before this line, which it is.
        ContextCompat.registerReceiver(this, batteryReceiver, filter, ContextCompat.RECEIVER_EXPORTED)


        // ivImage must be bound before loadPreviewGif, which loads into it and sets its scale
        // type.
        ivImage = findViewById(R.id.gif_image)
        loadPreviewGif()

        val durations = ArrayList<String>()
        durations.add(getString(R.string.seconds_10))
        durations.add(getString(R.string.seconds_30))
        durations.add(getString(R.string.minute_1))
        durations.add(getString(R.string.always))

        // This spinner lives in animationDialog, which is not shown yet. Each selection is written
        // to preferences immediately, not when Apply is pressed.
        animationSpinner = animationDialog.findViewById<View>(R.id.spinner01) as? Spinner

        val adapter = TitleListAdapter(this, durations)

        animationSpinner?.adapter = adapter

        // The stored spinner index defaults to 2, which in durations is the one-minute entry, since
        // the list runs 10 s, 30 s, 1 min, always.
        val delayIndex = sharedPreferences.getInt("check", 2)
        animationSpinner?.setSelection(delayIndex)

        animationSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                sharedPreferences.edit().putInt("check", position).apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        val tapModes = ArrayList<String>()
        tapModes.add(getString(R.string.single_tap))// "check1", 0 --- single tap
        tapModes.add(getString(R.string.double_tap))// "check1", 1 --- double tap

        tapSpinner = animationDialog.findViewById<View>(R.id.spinner1) as? Spinner

        val closeMethodAdapter = CloseMethodAdapter(this, tapModes)

        tapSpinner?.adapter = closeMethodAdapter

        // Defaults to index 0, the single-tap entry in tapModes.
        val closeMethodIndex = sharedPreferences.getInt("check1", 0)
        tapSpinner?.setSelection(closeMethodIndex)

        tapSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                sharedPreferences.edit().putInt("check1", position).apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }



    }


    /**
     * Wires the Apply and No buttons and shows the animation dialog. The listeners are set again
     * on every call, so the latest ones replace the earlier ones. The editor passed to
     * ApplyGifClickListener comes from the same preferences file used in onCreate.
     */
    fun showAnimationDialog() {


        val yes = animationDialog.findViewById<Button>(R.id.Apply)
        val no = animationDialog.findViewById<Button>(R.id.alarm_No)
        val preferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        val editor = preferences.edit()

        no?.setOnClickListener(DismissClickListener(this, 1))

        yes?.setOnClickListener(ApplyGifClickListener(this, preferences, editor))


        // Same non-focusable show sequence as for applyAnimationDialog in onCreate, so the dialog
        // appears with system bars hidden and then accepts input.
        animationDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        animationDialog.setCancelable(false)
        animationDialog.show()
        animationDialog.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        animationDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

    }


    /// ////// GIFF ////////////////

    fun loadPreviewGif() {
        // Does nothing without extras, including skipping updateScreenMode.
        if (intent.extras != null) {
            val preview_gif = intent.extras!!.getString("Gif_image")
            val gif = intent.extras!!.getString("Gif")
            val gallery_gif = intent.extras!!.getString("Gif_image_from_gallery")
            var gif_from_gallery: RequestBuilder<Drawable>? =
                null
            var itemBuilder: RequestBuilder<GifDrawable>? =
                null
            // The sources are checked in order: a preview file path, then a resource id carried as
            // a string in "Gif", then a gallery URI. An absent extra counts as empty.
            if (!preview_gif.isNullOrEmpty()) {
                // Glide loads the GIF straight from the file's absolute path.
                val file = File(preview_gif)
                itemBuilder = Glide.with(this)
                    .asGif()
                    .load(file.absolutePath)
            } else if (!gif.isNullOrEmpty()) {
                // "Gif" must hold a decimal integer, because toInt throws NumberFormatException on
                // any other text.
                itemBuilder = Glide.with(this)
                    .asGif()
                    .load(gif.toInt())
            } else if (gallery_gif != null) {
                val uri = Uri.parse(gallery_gif)
                val type = HomeFragment.UriUtils.getExtension(this, uri)
                // A "gif" extension loads as an animated GifDrawable. Any other extension, such as
                // a still image, goes through a plain Drawable request instead.
                if (type == "gif") {
                    itemBuilder = Glide.with(this)
                        .asGif()
                        .load(gallery_gif)
                } else {
                    gif_from_gallery = Glide.with(this)
                        .load(gallery_gif)
                }
            }
            if (itemBuilder != null) {
                // clearOnDetach releases the Glide request when ivImage is detached from the
                // window.
                itemBuilder.into(ivImage).clearOnDetach()

            }
            if (gif_from_gallery != null) {
                gif_from_gallery.into(ivImage).clearOnDetach()
            }
            // The scale type is set even when no source was found, so a later call with
            // isFullScreen toggled still takes effect.
            updateScreenMode()
        }
    }

    /**
     * FIT_XY stretches the animation to fill the view without keeping its aspect ratio. FIT_CENTER
     * keeps the aspect ratio and may leave empty bands.
     */
    fun updateScreenMode() {
            if (isFullScreen) {
                ivImage.scaleType = ImageView.ScaleType.FIT_XY
            } else {
                ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
            }
    }

    /**
     * A non-null color is applied as given. Null falls back to the stored picker color, white by
     * default. The battery icon is tinted with a color filter rather than a text color.
     */
    fun applyTextColor(color: Int?) {

        val textColor = color ?: ColorPickerPreferenceManager.getInstance(this).getColor("pref_date_time_color", Color.WHITE)


        hour.setTextColor(textColor)
        minute.setTextColor(textColor)
        date1.setTextColor(textColor)
        batteryTxt.setTextColor(textColor)
        batteryIcon.setColorFilter(textColor)
    }


    override fun onResume() {
        super.onResume()
        // The animation dialog is shown once pendingOverlay is set and overlay permission has been
        // granted, on the return from the system overlay settings screen.
        if (pendingOverlay && Settings.canDrawOverlays(this)) {
            // The flag is cleared before the dialog is shown, so a later resume does not open it
            // again.
            pendingOverlay = false
            showAnimationDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, which always runs once the overlay views are
        // bound.
        unregisterReceiver(batteryReceiver)
    }

}
