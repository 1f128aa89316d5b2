package com.example.charginganimationapplication.ui.animation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioTrack
import android.media.Ringtone
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Surface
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

import app.dispatch.b1_2
import app.dispatch.b2_2
import app.dispatch.e1_2
import app.dispatch.l_2
import app.dispatch.m0_2
import app.dispatch.q_2
import app.dispatch.v_2
import app.dispatch.w0_2
import app.dispatch.x1_2

import animation.BackFinishCallback
import animation.BatteryLevelListener
import animation.Check1SpinnerListener
import animation.CheckSpinnerListener
import animation.PlayerErrorListener
import animation.SaveAnimationClickListener

import animation.ui.CloseMethodAdapter
import animation.ui.TitleListAdapter

import callbacks.ScreenCallbacks
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import d.m_2
import fe.a0_2
import i0.a_2
import i2.t_2
import java.io.File
import java.util.ArrayList
import prefs.ColorPrefs
import receiver.BatteryReceiver
import s9.s_2
import state.AutoCloseState
import utils.ToastUtils
import v1.h_2
import v1.i_2
import x1.b_2
import y1.n_2
import y1.z_2

@Suppress("DEPRECATION")
class AnimationVideoActivity : AppCompatActivity(), ScreenCallbacks.Listener {
    lateinit var sharedPreferences: SharedPreferences
    lateinit var player: w0_2
    lateinit var viewExoPlayer: PlayerView
    lateinit var dialogAnimation: Dialog
    var spinnerDelay: Spinner? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var spinnerCloseMethod: Spinner? = null
    var isOverlayRequested = false
    var ringtone: Ringtone? = null
    var isApplyingMode = false
    var isControlsHidden = false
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

    val autoCloseState = AutoCloseState()

    var isInitialized = false
    var isAnimationEnabled = true
    val batteryReceiver = BatteryReceiver(BatteryLevelListener(this))

    /**
     * When the "percentage" preference is true, the battery text and icon stay hidden whatever the
     * arguments are. Otherwise, passing force as true leaves their visibility untouched.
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

    fun showAnimationDialog() {
        val btnApply: Button? = dialogAnimation.findViewById(R.id.Apply)
        val btnDontBother: Button? = dialogAnimation.findViewById(R.id.alarm_No)
        val sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)

        btnDontBother?.setOnClickListener {
            dialogAnimation.dismiss()
        }
        btnApply?.setOnClickListener(SaveAnimationClickListener(sharedPreferences, this))
        dialogAnimation.window!!.setFlags(8, 8)
        dialogAnimation.setCancelable(false)
        dialogAnimation.show()
        dialogAnimation.window!!.decorView.systemUiVisibility = 4098
        dialogAnimation.window!!.clearFlags(8)
    }

    /**
     * Flips between full-screen preview and controls. In preview, the battery readout is shown and
     * the full-screen tap view takes the clicks. With controls showing, the close and apply
     * buttons return.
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
            clApplyButtonsContainer.visibility = View.VISIBLE
            viewCloseByClick.visibility = View.GONE
        }
    }

    @SuppressLint("UseKtx")
    fun applyTextColor(extraTextColor: Int?) {
        val color = extraTextColor ?: ColorPrefs.getInstance(this).getInt("pref_date_time_color")

        tvHours.setTextColor(color)
        tvMinutes.setTextColor(color)
        tvDate.setTextColor(color)
        tvBatterySize.setTextColor(color)
        ivBatteryIcon.setColorFilter(color)
    }

    /**
     * While the preview hides the controls, the first back press brings them back instead of
     * leaving the screen.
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
        // This runs before super.onCreate, ahead of any view or window setup.
        m_2.a(this, null, 3)
        super.onCreate(savedInstanceState)
        // Whenever the reported system UI visibility differs from the expected value, the full
        // immersive flag set is applied again. This keeps the bars hidden after the user reveals
        // them.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            if (it != 5894) {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        window.setFlags(1024, 1024)

        setContentView(R.layout.activity_video_animation)
        ToastUtils.init(this)
        // keep the screen on and show the animation over the lock screen
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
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
        // A null argument makes this use the saved date and time color. It must come after the
        // findViewById calls, because it touches the lateinit views.
        applyTextColor(null)

        // This listener only runs on a click, after viewExoPlayer has been assigned further down
        // in onCreate.
        ivChangeScreenMode.setOnClickListener {
            isAnimationEnabled = !isAnimationEnabled
            if (isAnimationEnabled)
                viewExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            else
                viewExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        }
        ivApply.setOnClickListener {
            // the apply dialog is shown over other apps, so it needs the overlay permission
            if (Settings.canDrawOverlays(this)) {
                showAnimationDialog()
            } else {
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


        ivChangeTextColor.setOnClickListener {

            ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(ColorPrefs.getInstance(this).getInt("pref_date_time_color"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("ok") { _, selectedColor, _ ->
                    ColorPrefs.getInstance(this).putInt("pref_date_time_color", selectedColor)
                    applyTextColor(selectedColor)
                }
                .setNegativeButton("cancel") { _, _ -> }
                .build()
                .show()

        }
        // This must be assigned before the setBatteryVisibility calls below, which read it.
        sharedPreferences = getSharedPreferences("com.example.settings", MODE_PRIVATE)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.hello.action")
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // An IllegalStateException from registration is swallowed, so onCreate continues without
        // battery updates.
        try {
            a_2.registerReceiver(
                this,
                batteryReceiver,
                intentFilter,
                2
            )
        } catch (e: IllegalStateException) {
        }
        val extras = intent.extras
        // The file path defaults to an empty string when the extra is absent.
        if (extras != null) {
            isApplyingMode = extras.getBoolean("extra_is_applying_mode", false)
            val urlToAnimationFile = extras.getString("extra_url_to_animation_file", "")
            animationFile = File(urlToAnimationFile)
            val intentExtraPrefixUrlLowQuality = extras.getString("extra_url_low_quality_media", "")
        }
        viewExoPlayer = findViewById(R.id.exoPlayerView)
        viewExoPlayer.setUseController(false)
        viewExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        val builder = v_2(this)
        val renderersFactory = l_2(this)
        renderersFactory.c = true
        // This checks that the builder has not been built yet. The builder.t flag is set only
        // after the renderers factory is installed, so the builder is used for a single player.
        a0_2.g(!builder.t)
        builder.c = q_2(renderersFactory)
        a0_2.g(!builder.t)
        builder.t = true
        player = w0_2(builder)
        viewExoPlayer.setPlayer(player)
        player.l.a(PlayerErrorListener(this))

        // Set the animation file as the player's only media item
        val mediaItems = s_2.o(MediaItem.fromUri(Uri.fromFile(animationFile)))
        player.c0()
        val mediaSources = ArrayList<t_2>()
        for (i in 0 until mediaItems.e) {
            mediaSources.add(
                player.q.a(
                    mediaItems[i] as MediaItem
                )
            )
        }
        player.c0()
        player.P(player.g0)
        player.getCurrentPosition()

        // Existing media holders are removed from the last index down to the first, so earlier
        // indices stay valid while removing. The shuffle order then drops the same count.
        ++player.G
        if (!player.o.isEmpty()) {
            val size = player.o.size
            for (i in size - 1 downTo 0) {
                player.o.removeAt(i)
            }
            player.L = player.L.a(size)
        }
        // Each new source gets a holder and is inserted at its own index, so playlist order
        // matches the mediaItems order. The shuffle order grows by the holder count.
        val holders = ArrayList<x1_2.c_2>()
        for (i in mediaSources.indices) {
            val holder = x1_2.c_2(
                mediaSources[i],
                player.p
            )
            holders.add(holder)
            player.o.add(
                i,
                w0_2.d_2(
                    holder.b,
                    holder.a.o
                )
            )
        }
        player.L = player.L.g(
            holders.size
        )
        val timeline =
            b2_2(player.o, player.L)
        val isTimelineEmpty = timeline.p()
        val windowCount = timeline.f
        // A non-empty timeline with a negative window count is rejected.
        if (!isTimelineEmpty && -1 >= windowCount) {
            throw h_2()
        }
        val currentIndex = timeline.a(player.F)
        val newState = player.R(
            player.g0,
            timeline,
            player.S(timeline, currentIndex, -9223372036854775807L)
        )
        var newPlaybackState = newState.e
        // When a valid index exists and the state is not idle (1), the state becomes ended (4) if
        // the timeline is empty or the index is past its last window. Otherwise it becomes
        // buffering (2).
        if (currentIndex != -1 && newPlaybackState != 1) {
            newPlaybackState =
                if (timeline.p() || currentIndex >= timeline.f) 4 else 2
        }
        val playbackState0 =
            newState.g(newPlaybackState)
        // The new playlist is also sent to the internal playback thread as message 17, so both
        // sides hold the same holders and shuffle order.
        player.k.i.d(
            17,
            e1_2.a_2(
                holders,
                player.L,
                currentIndex,
                z_2.C(-9223372036854775807L)
            )
        ).b()
        player.a0(
            playbackState0,
            0,
            1,
            !player.g0.b.a.equals(playbackState0.b.a) &&
                    !player.g0.a.p(),
            4,
            player.O(playbackState0),
            -1,
            false
        )
        player.t(1)
        player.prepare()
        // dialogAnimation is only created in applying mode. The apply button that opens it is only
        // visible in this mode.
        if (isApplyingMode) {
            setBatteryVisibility(false, false)
            clApplyButtonsContainer.visibility = View.VISIBLE

            dialogAnimation = Dialog(this)
            dialogAnimation.setContentView(R.layout.animation_dialog_box)
            dialogAnimation.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val durations = ArrayList<String>()
            durations.add(getString(R.string.seconds_10))
            durations.add(getString(R.string.seconds_30))
            durations.add(getString(R.string.minute_1))
            durations.add(getString(R.string.always))
            val spinner = dialogAnimation.findViewById<View>(R.id.spinner01)
            spinnerDelay = spinner as? Spinner
            val arrayAdapter: TitleListAdapter = TitleListAdapter(this, durations)
            spinnerDelay?.onItemSelectedListener
            spinnerDelay?.adapter = arrayAdapter
            // The default index of 2 selects the one-minute entry, which matches the 60000 ms
            // auto-close case below.
            val value: Int = sharedPreferences.getInt("check", DEFAULT_VALUE + 2)
            spinnerDelay?.setSelection(value)
            // The listener is attached after setSelection, so the initial selection does not go
            // through CheckSpinnerListener.
            spinnerDelay!!.onItemSelectedListener = CheckSpinnerListener(this)

            val tapModes: ArrayList<String> = ArrayList()
            val all: ArrayList<String> = tapModes
            all.add(getString(R.string.single_tap))
            all.add(getString(R.string.double_tap))
            val spinnerTapMode = dialogAnimation.findViewById<View>(R.id.spinner1)
            spinnerCloseMethod = spinnerTapMode as? Spinner
            val closeMethodSpinnerAdapter: CloseMethodAdapter =
                CloseMethodAdapter(this, all)
            spinnerCloseMethod?.onItemSelectedListener
            spinnerCloseMethod?.adapter = closeMethodSpinnerAdapter
            // Index 0 is the single-tap entry, and it is also the default.
            val value1: Int = sharedPreferences.getInt("check1", DEFAULT_VALUE)
            spinnerCloseMethod?.setSelection(value1)
            // As with the delay spinner, the listener is attached only after the stored selection
            // is restored.
            spinnerCloseMethod!!.onItemSelectedListener = Check1SpinnerListener(this)
            viewCloseByClick.visibility = View.GONE
        } else {
            setBatteryVisibility(true, false)
            clApplyButtonsContainer.visibility = View.GONE
            if (sharedPreferences.getBoolean("key_animation_screen_mode", true))
                viewExoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else
                viewExoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            viewCloseByClick.visibility = View.VISIBLE
            ivClose.visibility = View.GONE
        }

        // With "check1" at 0, a tap on the full-screen view toggles the controls. Any other value
        // hands the tap to BackFinishCallback.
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
                when (sharedPreferences.getInt("check", DEFAULT_VALUE + 2)) {
                    0 -> {
                        try {
                            // The Handler is bound to the main looper of this thread, so finish()
                            // runs on the UI thread after the delay.
                            Handler().postDelayed({ finish() }, 10000L)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }

                    1 -> {
                        try {
                            Handler().postDelayed({ finish() }, 30000L)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }

                    2 -> {
                        try {
                            Handler().postDelayed({ finish() }, 60000L)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }

                    3 -> {
                        autoCloseState.keepShowing = true
                    }
                }
            }
        }
    }

    /**
     * The receiver registered in onCreate is removed here, and the player's threads, audio focus,
     * surface and sounds are then released in order.
     */
    override fun onDestroy() {
        super.onDestroy()


        unregisterReceiver(batteryReceiver)

        // Release the player and its resources
        val builder = StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(player)))
            .append(" [AndroidXMedia3/1.1.0] [").append(z_2.e).append("] [")
        val registeredModules = i_2.a
        val registeredModulesString = synchronized(i_2::class.java) {
            i_2.b
        }
        n_2.e("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString())
        player.c0()
        // Below API 21, the player's own AudioTrack is released here, and the field is cleared so
        // it is not released twice.
        if (z_2.a < 21) {
            val track: AudioTrack? = player.O
            if (track != null) {
                track.release()
                player.O = null
            }
        }
        player.z.a()
        val audioFocusManager = player.A
        audioFocusManager.c = null
        audioFocusManager.a()
        val internalPlayer = player.k
        // A release message is only sent when the internal player has not already been released
        // and its playback thread is still alive. A dead thread counts as released.
        val released = synchronized(internalPlayer) {
            if (!internalPlayer.A && internalPlayer.k.thread.isAlive) {
                internalPlayer.i.i(7)
                internalPlayer.f0(b1_2(internalPlayer), internalPlayer.w)
                internalPlayer.A
            } else {
                true
            }
        }
        // If the internal thread did not confirm release in time, listeners receive a
        // release-timeout error event.
        if (!released) {
            player.l.e(10, m0_2(0))
        }
        player.l.d()
        player.i.c()
        player.t.e(player.r)
        val playbackInfo = player.g0
        // Any sleeping or offload state in the playback info is cleared before it is set to idle
        // (1).
        if (playbackInfo.o) {
            player.g0 = playbackInfo.a()
        }
        val idleInfo = player.g0.g(1)
        player.g0 = idleInfo
        val resetInfo = idleInfo.b(idleInfo.b)
        player.g0 = resetInfo
        // Buffered position is set to the reset position, and total buffered duration is zeroed,
        // so no stale progress remains.
        resetInfo.p = resetInfo.r
        player.g0.q = 0L
        player.r.release()
        player.h.d()
        player.U()
        // The player's own surface is released and the field is cleared so it is not reused.
        val surface: Surface? = player.Q
        if (surface != null) {
            surface.release()
            player.Q = null
        }
        player.b0 = b_2.c
        // A ringtone that is still playing is stopped here, so sound does not outlive the screen.
        if (ringtone?.isPlaying == true) ringtone?.stop()
    }

    override fun onResume() {
        super.onResume()

        player.setPlayWhenReady(true)

        // After the user returns from the overlay settings screen, the apply dialog opens once the
        // permission has been granted.
        if (isOverlayRequested && Settings.canDrawOverlays(this))
            showAnimationDialog()
    }


}
