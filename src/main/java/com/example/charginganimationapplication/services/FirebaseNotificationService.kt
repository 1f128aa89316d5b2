/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived first makes sure the "my_channel" channel exists on Android O and later. It
 * then takes an unbuilt builder from buildNotification, builds it, and sets defaults, lights,
 * timestamp and icon directly on the Notification before posting it. Token refreshes are received
 * but ignored.
 */
package com.example.charginganimationapplication.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

class FirebaseNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The channel ID here must match the one given to the builder in buildNotification, or the
        // notification is not shown on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "my_channel",  // Channel ID
                "Your Notifications",  // Channel Name
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Description"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            // Durations in milliseconds, alternating off and on: no delay, vibrate 1000, pause
            // 500, vibrate 1000.
            channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            channel.enableVibration(true)
            manager.createNotificationChannel(channel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.getNotificationChannel("my_channel").canBypassDnd()
        }

        val builder = buildNotification(message)
        val notification = builder.build()
        // DEFAULT_ALL turns on the system default sound, vibration and lights for this
        // notification.
        notification.defaults = Notification.DEFAULT_ALL
        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
        notification.`when` = System.currentTimeMillis()
        notification.icon = R.drawable.app_icon
        builder.setAutoCancel(true)
        // The fixed ID 1000 makes each new message replace the notification still showing, instead
        // of adding another.
        manager.notify(1000, notification)
    }

    private fun buildNotification(message: RemoteMessage): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(this, "my_channel")
        builder.setAutoCancel(true)
        builder.setColor(ContextCompat.getColor(this, R.color.black))
        builder.setContentTitle(getString(R.string.app_name))

        // A data-only message has no notification part, and then no content text.
        builder.setContentText(message.notification?.body)
        return builder
    }

    override fun onNewToken(token: String) {
        // The refreshed token is not used
    }
}
