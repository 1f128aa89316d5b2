/*
 * Delivers push messages to the app's messaging service, which is looked up from the manifest
 * rather than named, and checks the notification it posts. A message with a notification part is
 * posted under id 1000 on my_channel with the message body as its text. A data-only message also
 * posts under that id, replacing the first, and has no text. Each message goes through a freshly
 * built service's create and onStartCommand.
 */
package com.example.charginganimationapplication

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun deliveredMessageIsShownAsNotification() {
        // the service the manifest declares for messaging events
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Resolving by action and package finds whichever service the manifest declares for
        // messaging events; the !! fails the test if none is declared.
        val info = app.packageManager.resolveService(event, 0)!!.serviceInfo
        val message = Intent(event).setClassName(app, info.name)
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.body", "Battery fully charged")
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(info.name) as Class<Service>, message).create().startCommand(0, 1)

        val manager = app.getSystemService(NotificationManager::class.java)
        // Notifications are looked up by id 1000, the id both messages post under.
        val posted = shadowOf(manager).getNotification(1000)
        assertEquals("Battery fully charged", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("my_channel", posted.channelId)

        // a data-only message has no notification part: the app's own notification still shows
        Robolectric.buildService(Class.forName(info.name) as Class<Service>,
            Intent(event).setClassName(app, info.name).putExtra("level", "100")).create().startCommand(0, 2)
        // The second post reuses id 1000, so it replaces the first, and the earlier body text is
        // gone.
        assertEquals(null, shadowOf(manager).getNotification(1000).extras.getCharSequence(Notification.EXTRA_TEXT))
    }
}
