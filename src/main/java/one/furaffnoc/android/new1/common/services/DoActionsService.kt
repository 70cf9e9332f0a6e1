/*
 * Runs a foreground service that carries out one background action per start intent.
 * onStartCommand uses Gson to decode the intent's JSON extra into a data object and passes it to
 * the matching starter, which returns a Job. The extra's key is the same name as the action. When
 * that Job completes, stopSelfResult is called with that start's id. Because stopSelfResult stops
 * the service only for the most recent start id, the service is stopped only when the latest start
 * finishes or fails at once.
 */
package one.furaffnoc.android.new1.common.services

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import notification.NotificationBuilder

import com.google.gson.Gson

import one.furaffnoc.android.R
import one.furaffnoc.android.new1.common.coroutines.DownloadCoroutineData
import one.furaffnoc.android.new1.common.coroutines.DownloadCoroutineStarter
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineData
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineStarter
import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineData
import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineStarter
import one.furaffnoc.android.new1.common.coroutines.ViewGetRetryCoroutineStarter

class DoActionsService : Service() {


    /**
     * The service is promoted to the foreground as soon as it is created. It uses the same channel
     * id as the notification check service but notification id 778, so the two foreground
     * notifications do not replace each other.
     */
    override fun onCreate() {
        super.onCreate()

        val context: Context = AppServices.applicationContext
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("channel_service_foreground", getString(R.string.notification_channel_service), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }
        val builder =
            NotificationBuilder(this, "channel_service_foreground")
        builder.groupKey = "background_service"
        builder.category = "service"
        builder.channelId =
            "channel_service_foreground"
        builder.notification.icon = R.drawable.ic_notification
        builder.contentTitle = NotificationBuilder.limitLength(applicationContext.resources.getString(R.string.app_name_utility))
        builder.contentText =
            NotificationBuilder.limitLength(applicationContext.resources.getString(R.string.background_service_running_utility))
        val notification = builder.build()
        val notificationId = 778
        startForeground(notificationId, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The work runs in a new IO scope that is not tied to the service, so onStartCommand returns
     * at once while decoding and launching go on in the background.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CoroutineScope(Dispatchers.IO).launch {
            val gson=Gson()
            var job: Job?=null
            try {
                // Actions are matched as exact strings. If the extra is missing, Gson returns null
                // for a null string, the !! throws, and the catch below logs the exception.
                if (intent?.action.equals("download")) {
                    val downloadString: String? = intent?.getStringExtra("download")
                    val downloadCoroutineData=gson.fromJson(
                        downloadString,
                        DownloadCoroutineData::class.java)
                    job = DownloadCoroutineStarter.launchDownload(downloadCoroutineData!!)
                } else if (intent?.action.equals("recycle_favorite")) {
                    val recycleFavoriteString: String? = intent?.getStringExtra("recycle_favorite")
                    val recycleFavoriteCoroutineData=gson.fromJson(
                        recycleFavoriteString,
                        ViewGetCoroutineData::class.java)
                    job = ViewGetCoroutineStarter.launchViewGet(recycleFavoriteCoroutineData!!)
                }else if (intent?.action.equals("recycle_submission_favorite")) {
                    val recycleSubmissionFavoriteString: String? = intent?.getStringExtra("recycle_submission_favorite")
                    val recycleSubmissionFavoriteCoroutineData=gson.fromJson(
                        recycleSubmissionFavoriteString,
                        ViewGetCoroutineData::class.java)
                    job = ViewGetRetryCoroutineStarter.launchViewGetRetry(recycleSubmissionFavoriteCoroutineData!!)
                }else if (intent?.action.equals("recycle_submission_remove")) {
                    val recycleSubmissionRemoveString: String? = intent?.getStringExtra("recycle_submission_remove")
                    val recycleSubmissionRemoveCoroutineData=gson.fromJson(
                        recycleSubmissionRemoveString,
                        SubmissionRemoveCoroutineData::class.java)
                    job = SubmissionRemoveCoroutineStarter.launchSubmissionRemove(recycleSubmissionRemoveCoroutineData!!)
                }
            }catch (e: Exception){
                Logger.logException(e)
            }
            // When job is null, because the action was unknown or an exception was thrown, this
            // start is stopped at once.
            if (job == null) stopSelfResult(startId)
            // invokeOnCompletion fires on normal completion, failure or cancellation, so every
            // launched job ends its own start whichever way it finishes.
            job?.invokeOnCompletion {
                stopSelfResult(startId)
            }
        }
        // Not sticky, so the service is not restarted with a null intent that matches none of the
        // actions above.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
