/*
 * Runs a sticky foreground service that listens for battery, power-connection and screen
 * broadcasts through two receivers while it is alive. onCreate registers both receivers and
 * creates the notification channel on API 26+. It then builds a notification that opens
 * MainActivity and promotes the service to the foreground, removing that notification again when
 * POST_NOTIFICATIONS is not granted on API 33+. onDestroy undoes the registrations. The companion
 * isRunning flag tracks the span between onCreate and onDestroy.
 */
package com.example.charginganimationapplication.service

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.example.charginganimationapplication.ui.main.MainActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import permissions.PermissionUtils
import crash.CrashReporter
import receivers.AlarmReceiver
import receivers.PowerReceiver

class MyService : Service() {
    /**
     * Both receivers are created and registered in onCreate and unregistered in onDestroy, so
     * neither may be touched before onCreate runs.
     */
    lateinit var receiver: PowerReceiver
    lateinit var alarmReceiver: AlarmReceiver
    /**
     * The channel created on API 26+ and the notification builder share this id, and on those
     * versions a notification only posts to a channel that exists.
     */
    private val channelId = "ForegroundServiceChannel"

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true

        // Register the receiver
        receiver = PowerReceiver()
        alarmReceiver = AlarmReceiver()

        // BATTERY_CHANGED is a sticky broadcast, so registering for it hands the receiver the
        // current battery state at once, while the power and screen actions arrive only when they
        // happen.
        val intentFilter = IntentFilter().apply {
            addAction("android.intent.action.BATTERY_CHANGED")
            addAction("android.intent.action.ACTION_POWER_CONNECTED")
            addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
            addAction("android.intent.action.SCREEN_OFF")
            addAction("android.intent.action.USER_PRESENT")
        }
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver, as well as
        // system broadcasts.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)

        val alarmFilter = IntentFilter().apply {
            addAction("android.intent.action.BATTERY_CHANGED")
        }
        // AlarmReceiver is registered on its own filter with BATTERY_CHANGED alone, so every
        // battery update is delivered to both receivers.
        ContextCompat.registerReceiver(this, alarmReceiver, alarmFilter, ContextCompat.RECEIVER_EXPORTED)

        // Start foreground service
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                channelId, "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }

        val notificationIntent = Intent(this, MainActivity::class.java)
        // Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same
        // code and target before creating this one, and a mutability flag is mandatory from API
        // 31.
        val pendingIntent = PendingIntent.getActivity(
            this, 1, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, this.channelId)
            .setSmallIcon(R.drawable.battery_icon)
            .setContentIntent(pendingIntent)
            .setContentTitle(getString(R.string.service_title))
            .setContentText(getString(R.string.service_description))
            .setChannelId(this.channelId)

        val notification: Notification = builder.build()
        // Before API 33 posting notifications needs no runtime grant, so the check counts as
        // passed.
        val hasPostNotifications =
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.hasPermission(this, "android.permission.POST_NOTIFICATIONS")
            } else {
                true
            }

        try {
            // Every startForeground call here uses notification id 1, so each later call updates
            // the same foreground notification instead of adding a second one.
            this.startForeground(1, notification)
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.startForeground(
                    this,
                    1,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else if (sdkInt >= Build.VERSION_CODES.Q) {
                // Below API 34 no special-use type is passed; FOREGROUND_SERVICE_TYPE_MANIFEST (-1)
                // is handed to ServiceCompat as the type value.
                ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
            } else {
                this.startForeground(1, notification)
            }

            // If notifications are not allowed, remove the notification but keep the service running
            if (!hasPostNotifications) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            }
        } catch (e: java.lang.Exception) {
            // Only a refused foreground start on API 31+ is recorded, and any other exception is
            // swallowed without a report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                CrashReporter.getInstance().recordException(e)
            }
        }
    }

    override fun onDestroy() {
        Toast.makeText(this, R.string.service_stopped, Toast.LENGTH_SHORT).show()
        super.onDestroy()
        // These calls pair with the registrations in onCreate; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(receiver)
        unregisterReceiver(alarmReceiver)
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // again with a null intent, which this method ignores.
        return START_STICKY
    }

    companion object {
        /**
         * A plain static that is not persisted, so it reads false again after the process restarts
         * until onCreate runs.
         */
        var isRunning = false
    }
}
