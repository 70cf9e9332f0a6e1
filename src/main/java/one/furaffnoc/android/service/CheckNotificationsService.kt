/*
 * Runs a notification check from a background service. onCreate caches the context and two
 * preference stores. On Android O and later, it also creates the notification channel and puts the
 * service in the foreground with a fixed notification. onHandleIntent runs CheckNotificationsTask
 * only when both the background service and notifications are enabled. It then calls
 * stopForeground(true) whether or not the task ran. onCreate has to run first, because the handler
 * reads the preferences it sets.
 */
package one.furaffnoc.android.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import core.AppServices
import one.furaffnoc.android.R
import notification.NotificationConstants
import app.prefs.AppPreferences
import tasks.CheckNotificationsTask

class CheckNotificationsService : IntentService("CheckNotificationsService") {

    var appContext: Context? = null
    var settingsSource: AppPreferences? = null
    var preferences: AppPreferences? = null

    override fun onCreate() {
        super.onCreate()

        appContext = applicationContext
        settingsSource = AppServices.sharedPreferencesServices.sessionStore
        preferences = AppServices.sharedPreferencesServices.searchStore

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created before startForeground so the foreground notification has a
            // channel to post to.
            notificationManager.createNotificationChannel(NotificationConstants.channel())

            val builder = Notification.Builder(this, "common_channel_id")
                .setGroup("background_service")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setChannelId("common_channel_id")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(
                    appContext?.resources?.getString(R.string.i18n_background_service)
                )
                .setContentText(
                    appContext?.resources?.getString(R.string.i18n_background_service_check_notifications)
                )

            startForeground(777, builder.build())
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Both checks use `!!`, so a null preferences store or a null flag throws instead of
        // skipping the task.
        if (preferences?.isBackgroundServiceEnabled()!! && preferences?.areNotificationsEnabled()!!) {
            CheckNotificationsTask(this).execute()
        }
        // This runs even when the task is skipped, which removes the foreground notification.
        stopForeground(true)
    }
}
