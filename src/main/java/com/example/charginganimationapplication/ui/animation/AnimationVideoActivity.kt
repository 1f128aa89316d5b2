/*
 * Plays a video file in a looping ExoPlayer over the lock screen, with clock, date and battery
 * views drawn on top. onCreate binds the views, registers the battery receiver, reads the intent
 * extras and settings, then takes one of two paths. In applying mode it shows the apply buttons
 * and builds a dialog with delay and close-method spinners. Otherwise it hides them and, by the
 * stored "check" index, either schedules finish() or sets autoCloseState.enabled. toggleControls
 * and setBatteryVisibility share isControlsHidden and isApplyingMode to switch between the
 * controls and a bare preview; onResume starts playback and onDestroy tears down what onCreate set
 * up.
 */
package com.example.charginganimationapplication.ui.animation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.Ringtone
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextClock
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

import animation.BackFinishCallback
import animation.BatteryLevelListener
import animation.CloseMethodSpinnerListener
import animation.DelaySpinnerListener
import animation.PlayerErrorListener
import animation.SaveAnimationClickListener

import animation.ui.CloseMethodAdapter
import animation.ui.TitleListAdapter

import callbacks.ScreenCallbacks
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import java.io.File
import java.util.ArrayList
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import receiver.BatteryReceiver
import state.AutoCloseState
import utils.ToastUtils

/**
 * Activity that also implements ScreenCallbacks.Listener; the deprecation suppression covers
 * onBackPressed, systemUiVisibility and the visibility-change listener used below.
 */
@Suppress("DEPRECATION")
class AnimationVideoActivity : AppCompatActivity(), ScreenCallbacks.Listener {
    /**
     * Assigned in onCreate from the "com.example.settings" file before setBatteryVisibility is
     * first called, which reads it.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var player: ExoPlayer
    lateinit var viewExoPlayer: PlayerView
    /**
     * Created only on the applying-mode path of onCreate; showAnimationDialog reads it.
     */
    lateinit var dialogAnimation: Dialog
    /**
     * Stays null if the dialog's spinner01 view is not a Spinner, because of the safe cast in
     * onCreate.
     */
    var spinnerDelay: Spinner? = null

    companion object {
        /**
         * Default index for "check1"; index 0 is the single-tap entry, which onCreate maps to
         * toggleControls.
         */
        const val DEFAULT_VALUE = 0
    }

    var spinnerCloseMethod: Spinner? = null
    /**
     * Set when the user is sent to the overlay settings screen; onResume clears it and shows the
     * dialog once the permission is granted.
     */
    var isOverlayRequested = false
    var ringtone: Ringtone? = null
    /**
     * Read from the intent extras; selects which onCreate branch runs and whether toggleControls
     * shows the apply buttons.
     */
    var isApplyingMode = false
    /**
     * Flipped only by toggleControls; onBackPressed reads it to decide between restoring the
     * controls and leaving.
     */
    var isControlsHidden = false
    /**
     * Built from the path extra; stays null when the intent has no extras.
     */
    var animationFile: File? = null
    lateinit var tvHours: TextClock
    lateinit var tvMinutes: TextClock
    lateinit var tvDate: TextClock
    lateinit var tvBatterySize: TextView
    lateinit var ivBatteryIcon: ImageView
    lateinit var ivClose: ImageView
    lateinit var clApplyButtonsContainer: ConstraintLayout
    lateinit var viewCloseByClick: View
    lateinit var ivChangeScreenMode: ImageView
    lateinit var ivApply: ImageView
    lateinit var ivPreview: ImageView
    lateinit var ivChangeTextColor: ImageView

    /**
     * Its enabled flag is set when the stored "check" index is 3, the fourth duration entry.
     */
    val autoCloseState = AutoCloseState()
    /**
     * Bound to the main looper, so the delayed finish() calls run on the UI thread; onDestroy
     * clears every pending callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    var ringtonePlaying = false
    /**
     * Starts true to match the ZOOM resize mode set in onCreate; the screen-mode button flips it.
     */
    var isFullScreen = true
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    val batteryReceiver = BatteryReceiver(BatteryLevelListener(this))

    /**
     * A true "percentage" setting hides both battery views whatever the arguments are. Otherwise,
     * with force false, isMain picks visible or gone; for example, (true, false) with the setting
     * off shows both views. With force true and the setting off, nothing changes.
     */
    fun setBatteryVisibility(isMain: Boolean, force: Boolean) {
        if (sharedPreferences.getBoolean("percentage", false)) {
            tvBatterySize.visibility = View.GONE
            ivBatteryIcon.visibility = View.GONE
            return
        }

        if (!force) {
            tvBatterySize.visibility = if (isMain) View.VISIBLE else View.GONE
            ivBatteryIcon.visibility = if (isMain) View.VISIBLE else View.GONE
        }
    }

    /**
     * Listeners are attached again on each call. "Don't bother" only dismisses, and Apply hands
     * off to SaveAnimationClickListener with a local preferences object read from the same
     * settings file as the field.
     */
    fun showAnimationDialog() {
        val btnApply: Button? = dialogAnimation.findViewById(R.id.Apply)
        val btnDontBother: Button? = dialogAnimation.findViewById(R.id.alarm_No)
        val sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)

        btnDontBother?.setOnClickListener {
            dialogAnimation.dismiss()
        }
        btnApply?.setOnClickListener(SaveAnimationClickListener(sharedPreferences, this))
        // The window is non-focusable while it is shown and the immersive flags are applied; the
        // final clearFlags makes it focusable again so its buttons can take input.
        dialogAnimation.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // Back presses and outside touches do not dismiss the dialog, so only its buttons can
        // close it.
        dialogAnimation.setCancelable(false)
        dialogAnimation.show()
        dialogAnimation.window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialogAnimation.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Hiding the controls shows the battery views and the full-screen tap view; showing them hides
     * the battery views. For example, in applying mode a tap on ivPreview hides ivClose and the
     * apply buttons, and a later tap on viewCloseByClick (when "check1" is 0) brings them back.
     */
    fun toggleControls() {
        if (!isControlsHidden) {
            isControlsHidden = true
            setBatteryVisibility(true, false)
            ivClose.visibility = View.GONE
            clApplyButtonsContainer.visibility = View.GONE
            viewCloseByClick.visibility = View.VISIBLE
        } else {
            isControlsHidden = false
            setBatteryVisibility(false, false)
            ivClose.visibility = View.VISIBLE
            // the apply buttons belong to applying mode, the only one with the apply dialog
            clApplyButtonsContainer.visibility = if (isApplyingMode) View.VISIBLE else View.GONE
            viewCloseByClick.visibility = View.GONE
        }
    }

    /**
     * A null argument means the saved picker color under "pref_date_time_color", white if none is
     * saved. The color is applied to the three clocks and the battery text, and tints the battery
     * icon.
     */
    @SuppressLint("UseKtx")
    fun applyTextColor(extraTextColor: Int?) {
        val color = extraTextColor ?: ColorPickerPreferenceManager.getInstance(this).getColor("pref_date_time_color", Color.WHITE)

        tvHours.setTextColor(color)
        tvMinutes.setTextColor(color)
        tvDate.setTextColor(color)
        tvBatterySize.setTextColor(color)
        ivBatteryIcon.setColorFilter(color)
    }

    /**
     * While the controls are hidden, back restores them instead of leaving the activity.
     */
    override fun onBackPressed() {
        if (isControlsHidden) {
            toggleControls()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate and before the content view is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Whenever the reported visibility differs from 5894, the full set of immersive and
        // fullscreen flags is applied again.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            if (it != 5894) {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_video_animation)
        ToastUtils.init(this)
        // keep the screen on and show the animation over the lock screen
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        // All views are bound before applyTextColor(null), which writes to five of them.
        tvHours = findViewById(R.id.tvHours)
        tvMinutes = findViewById(R.id.tvMinutes)
        tvDate = findViewById(R.id.tvDate)
        tvBatterySize = findViewById(R.id.tvBatterySize)
        ivBatteryIcon = findViewById(R.id.ivBatteryIcon)
        ivClose = findViewById(R.id.ivClose)
        clApplyButtonsContainer = findViewById(R.id.clApplyAnimButtonsContainer)
        viewCloseByClick = findViewById(R.id.viewCloseByClick)
        ivChangeScreenMode = findViewById(R.id.ivChangeScreenMode)
        ivApply = findViewById(R.id.ivApply)
        ivPreview = findViewById(R.id.ivPreview)
        ivChangeTextColor = findViewById(R.id.ivChangeTextColor)
        applyTextColor(null)

        // ZOOM fills the view and crops the video, and FIT shows the whole frame inside the view.
        ivChangeScreenMode.setOnClickListener {
            isFullScreen = !isFullScreen
            if (isFullScreen)
                viewExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            else
                viewExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        }
        ivApply.setOnClickListener {
            // the apply dialog is shown over other apps, so it needs the overlay permission
            if (Settings.canDrawOverlays(this)) {
                showAnimationDialog()
            } else {
                // Marks the request so onResume can open the dialog after the user comes back from
                // settings.
                isOverlayRequested = true
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                )
            }
        }
        ivPreview.setOnClickListener { toggleControls() }
        ivClose.setOnClickListener { finish() }


        // The picker opens on the saved color. OK saves the choice and applies it at once; cancel
        // leaves everything unchanged.
        ivChangeTextColor.setOnClickListener {

            ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(ColorPickerPreferenceManager.getInstance(this).getColor("pref_date_time_color", Color.WHITE))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("ok") { _, selectedColor, _ ->
                    ColorPickerPreferenceManager.getInstance(this).setColor("pref_date_time_color", selectedColor)
                    applyTextColor(selectedColor)
                }
                .setNegativeButton("cancel") { _, _ -> }
                .build()
                .show()

        }
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        // The filter listens for a custom action and for ACTION_BATTERY_CHANGED, which is sticky,
        // so registration delivers the current battery state right away.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.hello.action")
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // An IllegalStateException from registration is caught and ignored, so onCreate carries on
        // without the receiver.
        try {
            ContextCompat.registerReceiver(
                this,
                batteryReceiver,
                intentFilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: IllegalStateException) {
        }
        // Without extras, isApplyingMode stays false and animationFile stays null.
        val extras = intent.extras
        if (extras != null) {
            isApplyingMode = extras.getBoolean("extra_is_applying_mode", false)
            val urlToAnimationFile = extras.getString("extra_url_to_animation_file", "")
            animationFile = File(urlToAnimationFile)
        }
        // The view has no playback controls and starts in ZOOM mode.
        viewExoPlayer = findViewById(R.id.exoPlayerView)
        viewExoPlayer.setUseController(false)
        viewExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        val renderersFactory = DefaultRenderersFactory(this)
        // If the preferred decoder fails to initialise, ExoPlayer may try a lower-priority decoder
        // instead.
        renderersFactory.setEnableDecoderFallback(true)
        player = ExoPlayer.Builder(this).setRenderersFactory(renderersFactory).build()
        viewExoPlayer.setPlayer(player)
        // Added before prepare, so errors raised during preparation reach this listener.
        player.addListener(PlayerErrorListener(this))

        // Set the animation file as the player's only media item, repeated
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(animationFile)))
        // Repeats the single item endlessly; prepare only loads it, and playback starts when
        // onResume sets playWhenReady.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        if (isApplyingMode) {
            setBatteryVisibility(false, false)
            clApplyButtonsContainer.visibility = View.VISIBLE

            dialogAnimation = Dialog(this)
            dialogAnimation.setContentView(R.layout.animation_dialog_box)
            dialogAnimation.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The list order matches the "check" indices used below: 0 is 10 s, 1 is 30 s, 2 is
            // one minute and 3 is the always entry.
            val durations = ArrayList<String>()
            durations.add(getString(R.string.seconds_10))
            durations.add(getString(R.string.seconds_30))
            durations.add(getString(R.string.minute_1))
            durations.add(getString(R.string.always))
            val spinner = dialogAnimation.findViewById<View>(R.id.spinner01)
            spinnerDelay = spinner as? Spinner
            val arrayAdapter: TitleListAdapter = TitleListAdapter(this, durations)
            spinnerDelay?.adapter = arrayAdapter
            // A missing value defaults to index 2, the one-minute entry, the same default used
            // when scheduling the close.
            val delayIndex: Int = sharedPreferences.getInt("check", 2)
            spinnerDelay?.setSelection(delayIndex)
            // The listener is attached after setSelection, so the initial selection does not go
            // through DelaySpinnerListener.
            spinnerDelay!!.onItemSelectedListener = DelaySpinnerListener(this)

            // Index 0 is single tap and index 1 is double tap, matching the "check1" test after
            // this branch.
            val tapModes: ArrayList<String> = ArrayList()
            tapModes.add(getString(R.string.single_tap))
            tapModes.add(getString(R.string.double_tap))
            val spinnerTapMode = dialogAnimation.findViewById<View>(R.id.spinner1)
            spinnerCloseMethod = spinnerTapMode as? Spinner
            val closeMethodSpinnerAdapter: CloseMethodAdapter =
                CloseMethodAdapter(this, tapModes)
            spinnerCloseMethod?.adapter = closeMethodSpinnerAdapter
            val closeMethodIndex: Int = sharedPreferences.getInt("check1", DEFAULT_VALUE)
            spinnerCloseMethod?.setSelection(closeMethodIndex)
            spinnerCloseMethod!!.onItemSelectedListener = CloseMethodSpinnerListener(this)
            // The tap view stays hidden in applying mode until toggleControls shows it.
            viewCloseByClick.visibility = View.GONE
        } else {
            // The resize mode comes from "key_animation_screen_mode": true or missing gives ZOOM,
            // false gives FIT.
            setBatteryVisibility(true, false)
            clApplyButtonsContainer.visibility = View.GONE
            if (sharedPreferences.getBoolean("key_animation_screen_mode", true))
                viewExoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else
                viewExoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // The close icon is hidden and the full-screen tap view is shown, so tapping the
            // screen is the way to act on the animation.
            viewCloseByClick.visibility = View.VISIBLE
            ivClose.visibility = View.GONE
        }

        // With "check1" at 0 a tap toggles the controls; any other value hands the tap to
        // BackFinishCallback.
        if (sharedPreferences.getInt("check1", DEFAULT_VALUE) == 0) {
            viewCloseByClick.setOnClickListener {
                toggleControls()
            }
        } else {
            viewCloseByClick.setOnClickListener(BackFinishCallback(this))
        }

        // Outside applying mode, close the animation after the duration chosen by the user
        when {
            !isApplyingMode -> {
                // The stored index sets the delay; for example, 1 schedules finish() after 30000
                // ms, and a missing value gives 60000 ms. A value outside 0 to 3 schedules
                // nothing.
                when (sharedPreferences.getInt("check", 2)) {
                    0 -> {
                        try {
                            // The handler is bound to the main looper, so finish() runs on the UI
                            // thread after the delay; onDestroy removes it if closed before.
                            handler.postDelayed({ finish() }, 10000L)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }

                    1 -> {
                        try {
                            handler.postDelayed({ finish() }, 30000L)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }

                    2 -> {
                        try {
                            handler.postDelayed({ finish() }, 60000L)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }

                    // Index 3 schedules no timer and sets autoCloseState.enabled instead.
                    3 -> {
                        autoCloseState.enabled = true
                    }
                }
            }
        }
    }

    /**
     * The receiver registered in onCreate is removed here, and the player and sounds are then
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()


        unregisterReceiver(batteryReceiver)
        // Removes any finish() still pending on the handler so it cannot fire after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)

        // Release the player and its resources
        player.release()
        // The ringtone is stopped only when one was set and is playing.
        if (ringtone?.isPlaying == true) ringtone?.stop()
    }

    override fun onResume() {
        super.onResume()

        // Each resume sets playWhenReady, so playback starts on the first resume and continues on
        // later ones.
        player.setPlayWhenReady(true)

        // If the permission is still missing, the flag stays set and a later resume checks again.
        if (isOverlayRequested && Settings.canDrawOverlays(this)) {
            isOverlayRequested = false
            showAnimationDialog()
        }
    }


}
