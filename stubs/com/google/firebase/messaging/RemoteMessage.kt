// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging cannot be had): a message
// read from its data bundle. It has a notification part when "gcm.n.e" is "1", with the body given
// under "gcm.n.body", as FCM delivers them.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val notification: Notification?
        get() = if (bundle.getString("gcm.n.e") == "1") Notification(bundle) else null

    class Notification internal constructor(bundle: Bundle) {
        val body: String? = bundle.getString("gcm.n.body")
    }
}
