/*
 * Sets up the app's main screen: a navigation host inside the layout is tied to the bottom
 * navigation bar, and a DestinationListener is told of each destination change. On every create it
 * compares the installed version code with the one stored from the previous launch, and on a
 * mismatch it clears saved media and alarm choices. It also starts MyService as a foreground
 * service when it isn't running and notifications are allowed. It then records isChecked as true
 * in the same "com.example.settings" file that the settings screen reads for its on/off box.
 */
package com.example.charginganimationapplication.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.appcompat.app.AppCompatActivity
import billing.BillingEvent
import billing.BillingEventListener
import com.example.charginganimationapplication.service.MyService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import androidx.core.content.ContextCompat
import navigation.DestinationListener
import permissions.PermissionUtils
import startup.hook.StartupHook
import androidx.navigation.NavController
import utils.ToastUtils

class MainActivity : AppCompatActivity(), BillingEventListener {

    lateinit var navController: NavController
    lateinit var bottomNavigationView: BottomNavigationView

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * On the nav_downloaded destination, Back pops the navigation back stack. Elsewhere it falls
     * through to the activity's default handling.
     */
    override fun onBackPressed() {
        val navDestination = navController.currentDestination
        if (navDestination != null && navDestination.id == R.id.nav_downloaded) {
            navController.popBackStack()
        } else {
            super.onBackPressed()
        }
    }


    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {

        StartupHook.onCreate(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        ToastUtils.init(this)

        // Only works after setContentView, because the fragment comes from the inflated layout.
        // The cast throws if that container holds anything other than a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = navHostFragment.navController
        bottomNavigationView = findViewById(R.id.bottom_nav)

        run {

            // Selecting a bottom bar item navigates to the destination whose id matches the menu
            // item id, and the selected item follows the current destination.
            bottomNavigationView.setupWithNavController(navController)

        }

        navController.addOnDestinationChangedListener(DestinationListener(this))


        // This file and its keys are shared with the Setting fragment, which reads isChecked to
        // show its on/off box.
        val sharedPreferences: SharedPreferences = getSharedPreferences(
            "com.example.settings", MODE_PRIVATE
        )

        try {
            val info: PackageInfo = packageManager.getPackageInfo(packageName, NO_FLAGS)
            val versionCode: Long = info.versionCode.toLong()
            // The last seen version lives in a separate file. The default of -1 makes the first
            // launch count as a change. For example, stored 5 and installed 6 clears the four keys
            // and stores 6, and the next launch with 6 clears nothing.
            val pref: SharedPreferences = getSharedPreferences("app_name", Context.MODE_PRIVATE)
            val versionEditor: SharedPreferences.Editor = pref.edit()
            versionEditor.apply()

            // Reset stored media and alarm settings when the app version changed
            if (pref.getInt("last_version", -1) != versionCode.toInt()) {
                val settingsEditor: SharedPreferences.Editor = sharedPreferences.edit()
                settingsEditor.putString("gifImageFromGallery", "")
                settingsEditor.putString("imageFromGallery", "")
                settingsEditor.putString("ringTone", "")
                settingsEditor.putBoolean("isAlarmSet", false)
                settingsEditor.apply()
            }

            // Written only after the comparison above, so that comparison sees the previous
            // launch's value.
            versionEditor.putInt("last_version", versionCode.toInt())
            versionEditor.apply()

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (!MyService.isRunning) {
            try {
                // Below Android 13 no runtime notification permission exists. On 13 and later
                // without it, nothing is started and isChecked is not written; the settings screen
                // asks for the permission instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionUtils.hasPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    ContextCompat.startForegroundService(
                        this, Intent(this, MyService::class.java)
                    )

                    // Reached only when the start call returned. If it throws
                    // IllegalStateException, this write is skipped as well.
                    val settingsEditor: SharedPreferences.Editor = sharedPreferences.edit()
                    settingsEditor.putBoolean("isChecked", true)
                    settingsEditor.apply()
                }
            } catch (e: IllegalStateException) {

            }

        }
    }

    override fun onBillingEvent(event: BillingEvent) {
    }
}
