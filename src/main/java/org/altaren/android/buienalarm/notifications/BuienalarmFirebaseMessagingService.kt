/*
 * Hands Firebase Cloud Messaging callbacks to WorkManager: each incoming message's data goes to
 * the push-notification worker, and each new token goes to device registration.
 */
package org.altaren.android.buienalarm.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BuienalarmFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        ShowPushNotificationWorker.enqueue(applicationContext, message.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        RegisterDeviceWorker.enqueue(applicationContext, token)
    }
}
