package com.example.charginganimationapplication

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.widget.Toast
import kotlin.properties.Delegates

class Receiver : BroadcastReceiver() {
    /**
     * Read before assignment throws IllegalStateException; onReceive always sets it first.
     */
    private var isCharging: Boolean by Delegates.notNull()
    //boolean to track whether the charging animation has been shown
    var chargingAlertShown = false
    override fun onReceive(context: Context, intent: Intent) {

         // Startup branches by version, since startForegroundService exists only from Oreo.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Call foreground service only on Oreo and higher
            context.startForegroundService(Intent(context, MyService::class.java))
        } else {
            context.startService(Intent(context, MyService::class.java))
        }
        // Load the app's shared preferences
        val sharedPrefs = context.getSharedPreferences("com.example.settings", 0)
        //variable holds phone's keyguard state, locked or not
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        //screen off suppresses the charging animation
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            // Screen off sets the flag, so a POWER_CONNECTED handled by this same instance skips
            // the animation.
            chargingAlertShown = true
        }

        // Both branches start AnimationActivity; only the unlocked branch also shows the toast.
        // chargingAlertShown blocks a second launch until reset.
        if (keyguardManager.isKeyguardLocked && intent.action == Intent.ACTION_POWER_CONNECTED && !chargingAlertShown) {
            // Display the alert
            chargingAlertShown = true
            // A receiver context has no activity task, so FLAG_ACTIVITY_NEW_TASK is required to
            // start an activity from here.
            context.startActivity(
                Intent(
                    context,
                    AnimationActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else if (intent.action == Intent.ACTION_POWER_CONNECTED && !chargingAlertShown) {
            context.startActivity(
                Intent(
                    context,
                    AnimationActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

            //toast to notify user charging has started
            Toast.makeText(context, "charging in progress", Toast.LENGTH_SHORT).show()
            chargingAlertShown = true
        }
        // EXTRA_STATUS defaults to -1 when absent, as with power or screen broadcasts, so
        // isCharging is false on those; a power-connected broadcast still means charging.
        if ((!isCharging && intent.action != Intent.ACTION_POWER_CONNECTED) || intent.action == Intent.ACTION_POWER_DISCONNECTED) {
            //broadCast to notify charging has Ended
            val chargingEnded = Intent()
            chargingEnded.setAction("com.hello.action")
            context.sendBroadcast(chargingEnded)
            chargingAlertShown = false
        }
    }
}
