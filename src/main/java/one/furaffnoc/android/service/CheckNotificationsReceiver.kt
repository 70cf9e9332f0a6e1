/*
 * Responds to a broadcast by scheduling a single notification check. This happens only when the
 * background service setting is on. Any pending check is cancelled first. A new one-time
 * CheckNotificationWork request is then enqueued, and it waits for a connected network. The shared
 * tag is what lets the cancel step find earlier requests.
 */
package one.furaffnoc.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import core.AppServices
import one.furaffnoc.android.common.workers.CheckNotificationWork

class CheckNotificationsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The `!!` makes a null setting throw NullPointerException rather than count as disabled.
        if (AppServices.sharedPreferencesServices.searchStore.isBackgroundServiceEnabled()!!) {
            val workManager = WorkManager.getInstance(
                AppServices.applicationContext
            )
            // Drop any check still pending before scheduling a fresh one
            workManager.cancelAllWorkByTag("tag_check_notifications")

            val constraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val checkWork = OneTimeWorkRequestBuilder<CheckNotificationWork>()
                .setConstraints(constraints)
                .addTag("tag_check_notifications")
                .build()

            val workManager2 = WorkManager.getInstance(
                AppServices.applicationContext
            )
            workManager2.enqueue(checkWork)
        }
    }
}
