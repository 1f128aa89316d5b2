/*
 * MyService registers one Receiver in onCreate for battery-changed, power connect and disconnect,
 * screen-off and user-present broadcasts, and unregisters it in onDestroy. The static isRunning
 * flag follows that lifetime, and MainActivity reads it before starting the service. On API 26 and
 * above the service creates a notification channel and goes foreground with a notification that
 * opens MainActivity. onStartCommand returns START_STICKY, so the system recreates the service
 * after killing it.
 */
package com.example.charginganimationapplication

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

/**
 * Keeps a Receiver registered for the service's whole life so battery, power and screen
 * events are received outside the activities.
 */
class MyService : Service() {
    /**
     * The channel and the notification builder use the same id; on API 26 and above a notification
     * only posts to a channel that exists.
     */
    val channelId = "ForegroundServiceChannel"
    lateinit var receiver: Receiver

    override fun onCreate() {
        super.onCreate()
        isRunning=true
        receiver = Receiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery
        // state as soon as it is registered.
        registerReceiver(receiver, filter)

        val icon = R.drawable.app_icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    channelId, "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val manager = getSystemService(NotificationManager::class.java)
                manager!!.createNotificationChannel(notificationChannel)
            }
            val notificationIntent = Intent(this, MainActivity::class.java)
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
            // FLAG_UPDATE_CURRENT reuses the request-code-1 intent and refreshes its extras.
            val pendingIntent = PendingIntent.getActivity(
                this, 1, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, channelId)
            notificationBuilder.setSmallIcon(icon)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setContentTitle(getString(R.string.service_title))
            notificationBuilder.setContentText(getString(R.string.service_description))
            notificationBuilder.setChannelId(channelId)
            val notification = notificationBuilder.build()
            // The foreground notification id must be non-zero.
            startForeground(1, notification)
        } else {
            startService(Intent(this, MyService::class.java))
        }
    }

    override fun onDestroy() {
        Toast.makeText(this@MyService, R.string.service_stopped, Toast.LENGTH_SHORT).show()

        super.onDestroy()
        unregisterReceiver(receiver)
        // Clearing the flag lets MainActivity start the service again on its next onCreate.
        isRunning=false
    }

    /**
     * The service is only ever started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    companion object {
        var isRunning = false
    }
}
