/*
 * Runs a notification check once per received intent on IntentService's worker thread. onCreate
 * caches the preference objects and, on Android O and later, posts a foreground notification with
 * id 777 on the common channel. onHandleIntent runs NotificationCheckTask only when notifications
 * and background checks are both enabled, then removes the foreground notification.
 */
package com.net.furaffrate.furaffinity.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.net.furaffrate.furaffinity.R
import g7.AppServices
import lh.NotificationCheckTask
import mg.NotificationChannels
import wg.ProfilePreferences
import wg.SettingsPreferences

class CheckNotificationsService : IntentService("CheckNotificationsService") {

    /**
     * Null until onCreate sets them, which always happens before onHandleIntent reads them.
     */
    private var appContext: Context? = null
    private var notificationPrefs: ProfilePreferences? = null
    private var settings: SettingsPreferences? = null

    override fun onCreate() {
        super.onCreate()

        appContext = applicationContext
        notificationPrefs = AppServices.sharedPreferencesServices.profile
        settings = AppServices.sharedPreferencesServices.settings

        // Before Android O no foreground notification is posted, and the service runs in the
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannels.createCommonChannel())

            val notification = Notification.Builder(this, "common_channel_id")
                .setGroup("background_service")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setChannelId("common_channel_id")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(appContext?.resources?.getString(R.string.i18n_background_service))
                .setContentText(appContext?.resources?.getString(R.string.i18n_background_service_check_notifications))
                .build()

            startForeground(777, notification)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // The && skips the background-check setting when notifications are off; !! throws if
        // either getter returns null.
        if (settings?.isNotificationsEnabled()!! && settings?.isBackgroundCheckEnabled()!!) {
            NotificationCheckTask(this).execute()
        }

        // Runs whether or not a check was started; true also removes the notification.
        stopForeground(true)
    }
}
