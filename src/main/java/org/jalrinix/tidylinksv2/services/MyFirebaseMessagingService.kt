/*
 * Receives Firebase Cloud Messaging callbacks: each incoming message has its sender and data
 * payload logged. Only a message carrying a notification payload leads to a system notification,
 * built from that payload's title and body. The private showNotification looks up the
 * NotificationManager through the context held by AppPreferences and hands the text to the
 * imported NotificationManager extension. Token refreshes are only logged.
 */
package org.jalrinix.tidylinksv2.services

import android.app.NotificationManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.storage.AppPreferences.Companion.context as appContext
import app.util.showNotification

class MyFirebaseMessagingService : FirebaseMessagingService(){
    companion object {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("MyFirebaseMsgService", "From: ${remoteMessage.from}")

        Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.data)

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d("MyFirebaseMsgService", "Message Notification Body: ${it.body}")
            Log.d("MyFirebaseMsgService", "Message Notification Title: ${it.title}")
            // Title and body may be null; they pass unchanged to the extension.
            showNotification(it.title, it.body)
        }
    }

    override fun onNewToken(token: String) {
        Log.d("MyFirebaseMsgService", "Refreshed token: $token")
    }

    private fun showNotification(title: String?, body: String?) {
        // The cast throws if getSystemService returns null for this context.
        val notificationManager = ContextCompat.getSystemService(
            appContext,
            NotificationManager::class.java
        ) as NotificationManager

        // Resolves to the imported extension, not this private method, because the receiver here
        // is a NotificationManager.
        notificationManager.showNotification(
            title,
            body,
            appContext
        )
    }

}
