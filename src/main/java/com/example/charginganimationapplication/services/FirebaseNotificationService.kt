package com.example.charginganimationapplication.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import c0.m_2
import d0.a_2
import d9.x_2
import g9.d_2

class FirebaseNotificationService : FirebaseMessagingService() {
    override fun c(message: x_2) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The channel must exist before notify on API 26 and later, and its ID must match the
        // "my_channel" passed to the builder, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "my_channel",  // Channel ID
                "Your Notifications",  // Channel Name
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Description"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            // Pattern alternates off and on durations in milliseconds: wait 0, vibrate 1000, pause
            // 500, vibrate 1000.
            channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            channel.enableVibration(true)
            // Creating a channel that already exists does not apply changed settings, so edits
            // here do not reach existing installs.
            manager.createNotificationChannel(channel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.getNotificationChannel("my_channel").canBypassDnd()
        }

        val builder = buildNotification(message)
        val notification = builder.s
        notification.defaults = Notification.DEFAULT_ALL
        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
        notification.`when` = System.currentTimeMillis()
        notification.icon = R.drawable.app_icon
        builder.c(true)
        // A fixed ID of 1000 makes each message replace the previous notification instead of
        // stacking.
        manager.notify(1000, builder.a())
    }

    private fun buildNotification(message: x_2): m_2 {
        val builder = m_2(this, "my_channel")
        builder.c(true)
        builder.o = a_2.c_2.a(this, R.color.black)
        builder.e(getString(R.string.app_name))

        // Lazily create the message's notification part from its data
        if (message.r == null && d_2.A(message.q)) {
            message.r = x_2.b_2(d_2(message.q), null)
        }

        // Throws if the message has no notification part and one could not be built from its data.
        builder.d(message.r!!.a)
        return builder
    }

    override fun d(token: String) {
        // The refreshed token is not used
    }
}
