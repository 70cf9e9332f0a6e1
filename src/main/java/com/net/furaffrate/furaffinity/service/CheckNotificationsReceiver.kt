/*
 * Each broadcast, when notifications are enabled, replaces all pending app work with one run of
 * CheckNotificationWork that waits for a network connection; otherwise the broadcast does nothing.
 */
package com.net.furaffrate.furaffinity.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.net.furaffrate.furaffinity.common.workers.CheckNotificationWork
import g7.AppServices

class CheckNotificationsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val settings = AppServices.sharedPreferencesServices.settings

        // The !! throws if the setting returns null, and the receiver then fails.
        if (settings.isNotificationsEnabled()!!) {
            val workManager = WorkManager.getInstance(AppServices.applicationContext)
            // Cancels every request the app has enqueued, whatever its tag, before the new check
            // is added.
            workManager.cancelAllWork()
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val checkNewsRequest = OneTimeWorkRequest.Builder(CheckNotificationWork::class.java)
                .setConstraints(constraints)
                .addTag("tag_check_notifications")
                .build()

            WorkManager.getInstance(AppServices.applicationContext)
                .enqueue(checkNewsRequest)
        }
    }
}
