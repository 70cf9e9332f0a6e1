/*
 * Turns each received Firebase Cloud Messaging message into a local notification on the common
 * channel, titled with the app name and showing the payload's body with the default notification
 * sound.
 */
package com.net.furaffrate.furaffinity.service

import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.net.furaffrate.furaffinity.R
import mg.NotificationChannels

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // initialize notification builder
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "common_channel_id"
        )

        notificationBuilder.setSmallIcon(R.mipmap.fai)
        // The text comes from the notification payload; a message without one shows no text.
        notificationBuilder.setContentTitle(applicationContext.resources.getString(R.string.i18n_app_name))

        // set message
        notificationBuilder.setContentText(
            remoteMessage.notification?.body
        )

        // sound
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // get notification manager from service
        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // register notification channel for android 8+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created before notify, since on Android O and later a notification whose channel
            // does not exist is not shown.
            notificationManager.createNotificationChannel(NotificationChannels.createCommonChannel())
        }

        // display notification
        val id = NotificationChannels.NOTIFICATION_FROM_SERVER
        // Every message uses the same id, so a new message replaces the previous notification
        // instead of adding another.
        notificationManager.notify(id, notificationBuilder.build())
    }

    /**
     * Overridden with an empty body, so calls here do nothing.
     */
    override fun e(s: String) {

    }
}
