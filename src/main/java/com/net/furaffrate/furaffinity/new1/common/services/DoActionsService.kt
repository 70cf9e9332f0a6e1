/*
 * Runs user actions such as downloads, favorite changes and submission removals inside a
 * foreground service. onCreate posts the foreground notification once per service instance. Each
 * onStartCommand then launches an IO coroutine that reads the string extra named after the
 * intent's action, parses it with GsonParser into the matching data class, and hands it to that
 * action's handler, which returns a Job. When the Job completes, that start id is stopped, so the
 * service ends after its last action; a parse or start failure is logged and stops its start id at
 * once.
 */
package com.net.furaffrate.furaffinity.new1.common.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.net.furaffrate.furaffinity.R
import eh.DownloadData
import eh.DownloadHandler
import eh.FavoriteData
import eh.RecycleFavoriteHandler
import eh.RecycleSubmissionFavoriteHandler
import eh.RecycleSubmissionRemoveHandler
import eh.SubmissionRemoveData
import g7.AppServices
import h9.GsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mg.NotificationChannels

class DoActionsService : Service() {

    override fun onCreate() {
        super.onCreate()

        val appContext = AppServices.applicationContext
        val notificationManager = appContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Channels exist only from Android O; creating a channel that already exists makes no
        // duplicate, so this can run on every onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(NotificationChannels.createServiceChannel())

        val notificationBuilder = NotificationCompat.Builder(this, "channel_service_foreground")
        notificationBuilder.setGroup("background_service")
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        notificationBuilder.setChannelId("channel_service_foreground")

        notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
        notificationBuilder.setContentTitle(applicationContext.resources.getString(R.string.i18n_background_service))
        notificationBuilder.setContentText(applicationContext.resources.getString(R.string.i18n_background_service_handle_actions))
        val notification = notificationBuilder.build()
        // Called in onCreate so the service is in the foreground before any command runs; id 778
        // differs from the 777 used by CheckNotificationsService, so the two notifications do not
        // replace each other.
        startForeground(778, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // onStartCommand returns at once while parsing and the handler start happen on an IO
        // thread; each start gets its own coroutine, so several actions can be in progress
        // together.
        CoroutineScope(Dispatchers.IO).launch {
            val parser = GsonParser()
            var task: Job? = null
            try {
                // Matching is case-sensitive; a null or unrecognised action leaves task null, so
                // this start is stopped at once.
                when {
                    // Each action reads the extra whose key equals the action name, e.g. action
                    // "download" reads extra "download" into DownloadData.
                    intent?.action.equals("download", false) -> {
                        val action = parser.parse<DownloadData>(
                            DownloadData::class.java,
                            intent?.getStringExtra("download")
                        )
                        task = DownloadHandler.start(action)
                    }
                    intent?.action.equals("recycle_favorite", false) -> {
                        val action = parser.parse<FavoriteData>(
                            FavoriteData::class.java,
                            intent?.getStringExtra("recycle_favorite")
                        )
                        task = RecycleFavoriteHandler.start(action)
                    }
                    intent?.action.equals("recycle_submission_favorite", false) -> {
                        val action = parser.parse<FavoriteData>(
                            FavoriteData::class.java,
                            intent?.getStringExtra("recycle_submission_favorite")
                        )
                        task = RecycleSubmissionFavoriteHandler.start(action)
                    }
                    intent?.action.equals("recycle_submission_remove", false) -> {
                        val action = parser.parse<SubmissionRemoveData>(
                            SubmissionRemoveData::class.java,
                            intent?.getStringExtra("recycle_submission_remove")
                        )
                        task = RecycleSubmissionRemoveHandler.start(action)
                    }
                    else -> stopSelfResult(startId)
                }
            } catch (e: Exception) {
                // Reached when parsing or a handler's start throws; the error is logged and this
                // start id is stopped instead of waiting on a Job.
                AppServices.crashlyticsService.logException(e)
                stopSelfResult(startId)
                return@launch
            }

            // stop the service once the started action has finished
            task?.invokeOnCompletion {
                // stopSelfResult(startId) stops only if no later start has arrived, so a newer
                // action keeps the service running.
                stopSelfResult(startId)
            }
        }

        // Not sticky, so the system does not restart the service with a null intent after it is
        // killed.
        return Service.START_NOT_STICKY
    }

    /**
     * The service is only started, never bound; returning null refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
