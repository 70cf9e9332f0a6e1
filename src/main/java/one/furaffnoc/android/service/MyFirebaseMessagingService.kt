/*
 * Turns each incoming push message into a local notification. The title is the app name, the text
 * is the message's notification title, and it uses a default ringtone sound. On API 26 and up it
 * registers the channel before posting, because the builder names that channel.
 */
package one.furaffnoc.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import one.furaffnoc.android.R

open class MyFirebaseMessagingService : FirebaseMessagingService() {
    final override fun onMessageReceived(receivedMessage: RemoteMessage) {
        val context = applicationContext
        val builder = NotificationCompat.Builder(context, "common_channel_id")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(context.resources.getString(R.string.common_app_name))
        // A message without a notification block still posts, with no content text
        val notification = receivedMessage.notification
        builder.setContentText(notification?.title)
        builder.setSound(RingtoneManager.getDefaultUri(2))
        val notificationManager = getSystemService("notification") as NotificationManager
        // Channels exist only from API 26. The id here must match the builder's, or the
        // notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel("common_channel_id", getString(R.string.notification_channel_common), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // Because the id is fixed, each new message replaces the previous notification if that one
        // is still shown.
        notificationManager.notify(2, builder.build())
    }

    final override fun onNewToken(token: String) {
    }
}
