/*
 * Ends a submission-view step by cancelling the notification for the viewed submission, whose id
 * comes from the "view_url" input through MessageUtils.parseId and SubmissionCache.getId. An
 * upstream failure flag or any thrown exception makes the step fail, with output that sets
 * "presious_work_failed" to true.
 */
package one.furaffnoc.android.common.workers.submission

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.Worker
import parsing.MessageUtils
import cache.SubmissionCache

class SubmissionViewEndWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        try {
            val data = inputData
            // If an earlier step reported failure, this step fails too and passes the flag on
            // without touching notifications.
            if (data.getBoolean("presious_work_failed", false)) {
                val output = Data.Builder()
                    .putBoolean("presious_work_failed", true)
                    .build()
                return Result.failure(output)
            }

            // Clear the notification
            val viewUrl = data.getString("view_url")
            val viewId = MessageUtils.parseId(viewUrl)

            val context = AppServices.applicationContext
            val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifManager.cancel(SubmissionCache.getId(viewId))

            return Result.success()
        } catch (e: Exception) {
            Logger.logException(e)
            e.printStackTrace()

            // This sets the same key, so a later step that reads this output treats it as an
            // upstream failure.
            val output = Data.Builder()
                .putBoolean("presious_work_failed", true)
                .build()
            return Result.failure(output)
        }
    }
}
