/*
 * Posts a notification that opens JMainActivity when tapped, expanding to show the d_general
 * drawable as a big picture.
 */
package app.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import org.jalrinix.tidylinksv2.R
import org.jalrinix.tidylinksv2.ui.activities.JMainActivity

/**
 * The same id serves as the PendingIntent request code and the notify() id, so each new
 * notification replaces the one already shown. FLAG_UPDATE_CURRENT refreshes that notification's
 * tap intent.
 */
private const val notificationId = 0

fun NotificationManager.showNotification(
    title: String?,
    messageBody: String?,
    applicationContext: Context
) {
    val contentIntent = Intent(applicationContext, JMainActivity::class.java)
    // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task, clearing any
    // activities already in it.
    contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    val contentPendingIntent = PendingIntent.getActivity(
        applicationContext,
        notificationId,
        contentIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )

    val largeIcon = BitmapFactory.decodeResource(
        applicationContext.resources,
        R.drawable.d_general
    )

    // bigLargeIcon(null) hides the large icon while the notification is expanded, leaving only the
    // big picture.
    val bigPicStyle = NotificationCompat.BigPictureStyle()
        .bigPicture(largeIcon)
        .bigLargeIcon(null)

    // A null title falls back to a fixed default and a null body to empty text. Auto-cancel
    // dismisses the notification on tap, and priority 0 is the default level.
    val builder = NotificationCompat.Builder(
        applicationContext,
        applicationContext.getString(R.string.solteto_main_notification_channel_id)
    )
        .setSmallIcon(
            R.drawable.d_general
        )
        .setContentTitle(title ?: "Solteto")
        .setContentText(messageBody ?: "")
        .setContentIntent(
            contentPendingIntent
        )
        .setStyle(bigPicStyle)
        .setAutoCancel(true)
        .setPriority(0)

    notify(notificationId, builder.build())
}
