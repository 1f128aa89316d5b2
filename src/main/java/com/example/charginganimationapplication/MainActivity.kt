/*
 * MainActivity hosts the home and settings fragments in one container and swaps them through
 * showFragment, which also records currentFragment for back handling. The exit, alarm and
 * permission dialogs are built once in onCreate; showAlarmDialog later binds the alarm dialog's
 * views to the "com.example.settings" preferences. pickRingtoneAlarm opens the system ringtone
 * picker with request code 999, and onActivityResult stores the picked URI under "ringTone" in
 * that same file. onCreate also resets saved images, tone and alarm flag when the installed
 * version code changes, and starts MyService when its static flag is false. Back from home goes
 * through the rating config; back from elsewhere returns home.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import monetization.InterstitialAds
import monetization.RateDialogListener
import monetization.RateManager

import config.RemoteKeys

import rating.AdConfig

import startup.hook.StartupHook

import helpers.AlarmCheckedListener
import androidx.appcompat.app.AppCompatActivity
import helpers.NavClickListener
import helpers.UnlockClickListener

import com.example.charginganimationapplication.ui.home.HomeFragment
import com.example.charginganimationapplication.ui.settings.Setting as SettingsFragment
import com.example.charginganimationapplication.utils.AnimationsCatalogManager

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {
    /**
     * Passed to NavClickListener by the alarm dialog's back button.
     */
    companion object { const val DEFAULT_INDEX = 0 }
    /**
     * Set in onCreate, so calling showAlarmDialog before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alarmDialog: Dialog
    lateinit var alarmPermissionDialog: Dialog
    /**
     * Written only by showFragment; onBackPressed compares it with homeFragment by reference to
     * choose between the exit path and returning home.
     */
    var currentFragment: Fragment? = null

    var settingsFragment: SettingsFragment? = null
    lateinit var homeFragment: HomeFragment
    lateinit var linearLayout: LinearLayout
    lateinit var exitDialog: Dialog
    /**
     * Read in onResume: while true and write-settings access is granted, it is cleared and the
     * alarm dialog opens.
     */
    var alarmPermissionPending: Boolean = false

/**
 * Listeners are attached again on every call, replacing the ones set on the same views the last
 * time.
 */
fun showAlarmDialog() {
    val alarmBack = alarmDialog.findViewById<View>(R.id.alarmBack)
    val unlockAllBtn = alarmDialog.findViewById<View>(R.id.unlockAllBtn) as? ImageView
    val alarmSwitch = alarmDialog.findViewById<View>(R.id.on_off_alarm) as? AppCompatCheckBox

    val sPref = getSharedPreferences("com.example.settings", MODE_PRIVATE)
    val editor = sPref.edit()

    unlockAllBtn?.setOnClickListener(UnlockClickListener(this, editor))

    // The checkbox state is restored before its listener is attached, so loading the saved value
    // does not fire AlarmCheckedListener.
    alarmSwitch?.isChecked = sPref.getBoolean("isAlarmSet", false)
    alarmSwitch?.setOnCheckedChangeListener(AlarmCheckedListener(sPref, editor, this))

    alarmBack?.setOnClickListener(NavClickListener(this, DEFAULT_INDEX))

    // The back key and outside taps no longer dismiss the dialog.
    alarmDialog.setCancelable(false)
    alarmDialog.show()
    // The bottom bar shows the alarm background while the dialog is up; returning home from
    // onBackPressed sets it back to ic_home.
    linearLayout.background = ContextCompat.getDrawable(this, R.drawable.ic_alarm)
}
    /**
     * The current default alarm tone is sent as the existing URI so the picker starts on it;
     * silent is hidden and default is offered. The request code 999 must match the check in
     * onActivityResult.
     */
    fun pickRingtoneAlarm() {
        val pickIntent: Intent
        val uri: Uri? = RingtoneManager.getActualDefaultRingtoneUri(
            this@MainActivity,
            RingtoneManager.TYPE_ALARM
        )
        pickIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        pickIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
        pickIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_tone))
        pickIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
        pickIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        pickIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        InterstitialAds.show()
        startActivityForResult(pickIntent, 999)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 999 && resultCode == RESULT_OK) {
                // If the result carries no Intent, data!! throws NullPointerException and the
                // first catch clears "ringTone".
                val uri: Uri? = data!!.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                val prefs = getSharedPreferences(
                    "com.example.settings", MODE_PRIVATE
                )
                val editor = prefs.edit()
                if (("$uri" != "null" && "$uri" != "")) {
                    if (prefs.getBoolean("isAlarmSet", false)) {
                        Toast.makeText(this, R.string.ringtone_changed, Toast.LENGTH_LONG)
                            .show()
                    } else {
                        Toast.makeText(this, R.string.turn_alarm_on, Toast.LENGTH_LONG).show()
                    }
                    editor.putString("ringTone", "$uri").apply()
                } else {
                    if (uri.toString() == "") {
                        Toast.makeText(this, R.string.pick_ringtone, Toast.LENGTH_LONG).show()
                        editor.putString("ringTone", "").apply()
                    } else {
                        editor.putString("ringTone", "").apply()
                    }
                }
            }
            // A cancel, or a result for another request code, keeps the stored tone.
        } catch (e: NullPointerException) {
            // On that failure the user sees an error toast and the stored tone is reset to an
            // empty string.
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            val prefs = getSharedPreferences(
                "com.example.settings", MODE_PRIVATE
            )
            val editor = prefs.edit()
            editor.putString("ringTone", "").apply()
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            val prefs = getSharedPreferences(
                "com.example.settings", MODE_PRIVATE
            )
            val editor = prefs.edit()
            editor.putString("ringTone", "").apply()
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (currentFragment == homeFragment) {
            val rate = RateManager.get()
            // Yields false when RATE_ENABLED is off or the mode is NONE, and true for ALL. For
            // VALIDATE_INTENT it is true only when the stored "rate_intent" equals "positive"; for
            // example, with the default "" it is false and the exit handler decides.
            val shouldShowRateDialog = run {
                val cfg = rate.adConfig
                if (!cfg.configuration.getBoolean(RemoteKeys.RATE_ENABLED)) return@run false
                when (cfg.configuration.getEnum(RemoteKeys.RATE_MODE)) {
                    AdConfig.Mode.NONE -> return@run false
                    AdConfig.Mode.VALIDATE_INTENT -> {
                        val intent = cfg.state.read("rate_intent", "")
                        return@run intent == "positive"
                    }
                    AdConfig.Mode.ALL -> return@run true
                }
            }
            // Showing the rate dialog keeps the activity open; otherwise handleExit's Boolean
            // decides whether super.onBackPressed finishes it.
            val canExit = if (shouldShowRateDialog) {
                rate.adConfig.showRateDialog(this, RateDialogListener(this, rate))
                false
            } else {
                rate.exitHandler.handleExit(this)
            }
            if (canExit) {
                super.onBackPressed()
            }
        } else {
            // From any other fragment, back returns to home and resets the bottom bar background.
            showFragment(homeFragment)
            linearLayout.background = ContextCompat.getDrawable(this, R.drawable.ic_home)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        StartupHook.onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Each dialog gets a transparent window background so only its layout's own drawables are
        // drawn.
        exitDialog = Dialog(this@MainActivity)
        exitDialog.setContentView(R.layout.custom_exit_dialog)
        exitDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        alarmDialog = Dialog(this)
        alarmDialog.setContentView(R.layout.alarm_dialog_box)
        alarmDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        alarmPermissionDialog = Dialog(this)
        alarmPermissionDialog.setContentView(R.layout.alarm_permission)
        alarmPermissionDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // the home page lists the catalogue, which nothing else on this screen's route loads
        if (AnimationsCatalogManager.categories.isEmpty()) AnimationsCatalogManager.CatalogLoader.loadCatalog(this)
        // Both fragments are created here, but only home is shown; settingsFragment stays nullable
        // for other callers.
        homeFragment = HomeFragment()
        settingsFragment = SettingsFragment()
        showFragment(homeFragment)

        val sharedPref = getSharedPreferences(
           "com.example.settings", MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor
        try {
            // "last_version" defaults to -1, so a first install always differs from the version
            // code and runs the reset. For example, stored 5 and installed 6 clears both gallery
            // entries and the ringtone, and turns the alarm flag off.
            val versionCode = this.packageManager.getPackageInfo(packageName, 0).versionCode
            val prefs = getSharedPreferences("app_name", MODE_PRIVATE)
            editor = prefs.edit()
            editor.apply()
            if (prefs.getInt("last_version", -1) != versionCode) {
                val settings = getSharedPreferences(
                    "com.example.settings", MODE_PRIVATE
                )
                val editorSettings = settings.edit()
                editorSettings.putString("gifImageFromGallery", "")
                editorSettings.putString("imageFromGallery", "")
                editorSettings.putString("ringTone", "")
                editorSettings.putBoolean("isAlarmSet", false)
                editorSettings.apply()
            }
            // The new version code is written after the check, so the reset runs once per version
            // change.
            editor.putInt("last_version", versionCode)
            editor.apply()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // showAlarmDialog and onBackPressed both use linearLayout, so they must not run before
        // this assignment.
        linearLayout = findViewById(R.id.bottom_navigation)
        linearLayout.background = ContextCompat.getDrawable(this, R.drawable.ic_home)
        supportFragmentManager.beginTransaction()
            .add(R.id.container, HomeFragment(), "Home").commit()

        // MyService sets isRunning in its onCreate and clears it in onDestroy. "isChecked" is
        // written even when startService throws IllegalStateException, because the inner catch
        // swallows that exception.
        if (!MyService.isRunning) {
            try {
                val serviceIntent = Intent(this, MyService::class.java)
                try {
                    startService(serviceIntent)
                } catch (ex: IllegalStateException) {
                }
                val sp =
                    getSharedPreferences("com.example.settings", MODE_PRIVATE)
                val edit = sp.edit()
                edit.putBoolean("isChecked", true)
                edit.apply()
            } catch (ex: IllegalStateException) {
            }
        }

        // Each bottom-bar icon gets its own NavClickListener index: 1, 2 and 3.
        findViewById<ImageView>(R.id.setting).setOnClickListener(NavClickListener(this, 1))

        findViewById<ImageView>(R.id.alarm).setOnClickListener(NavClickListener(this, 2))

        findViewById<ImageView>(R.id.home).setOnClickListener(NavClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog opens, so a single grant shows it only once.
        if (alarmPermissionPending && Settings.System.canWrite(this)) {
            alarmPermissionPending = false
            showAlarmDialog()
        }
    }

    /**
     * frag!! throws on a null argument. commit schedules the replace rather than running it at
     * once.
     */
    fun showFragment(frag: Fragment?) {
        currentFragment = frag
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, frag!!)
            .commit()
    }
}
