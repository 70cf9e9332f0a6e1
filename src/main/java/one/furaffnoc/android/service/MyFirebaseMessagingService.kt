package one.furaffnoc.android.service

import Y2.M2_2
import android.app.NotificationManager
import android.media.RingtoneManager
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import n0.w_2
import one.furaffnoc.android.R
import q4.r_2
import q4.s_2
import retrofit2.b_2

open class MyFirebaseMessagingService : FirebaseMessagingService() {
    final override fun c(receivedMessage: s_2) {
        val context = applicationContext
        val builder = w_2(context, "common_channel_id")
        builder.x.icon = R.drawable.ic_notification
        builder.e = w_2.b(context.resources.getString(R.string.common_app_name))
        // Build the notification from the data payload when the message carries none
        if (receivedMessage.s == null) {
            val data = receivedMessage.f
            if (M2_2.w(data)) {
                receivedMessage.s = r_2(M2_2(data))
            }
        }
        val notification = receivedMessage.s!!
        builder.f = w_2.b(notification.a)
        builder.e(RingtoneManager.getDefaultUri(2))
        val notificationManager = getSystemService("notification") as NotificationManager
        // Notification channels exist only from API 26, so older devices post without creating
        // one.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = b_2.v()
            b_2.w(channel)
            notificationManager.createNotificationChannel(channel)
        }
        // A fixed ID of 2 means each new message replaces the notification already shown.
        notificationManager.notify(2, builder.a())
    }

    final override fun d(token: String) {
    }
}
