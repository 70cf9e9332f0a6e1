/*
 * Refreshes tokens through TokenRefresher, passing this worker as its TokenListener, but only when
 * both the stored user name and password are non-empty. Exceptions from the refresh are recorded,
 * and the job always ends in success. Both listener callbacks are empty.
 */
package com.net.furaffrate.furaffinity.common.workers.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import g7.AppServices
import vg.TokenListener
import vg.TokenRefresher

class UpdateTemporaryToken(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams), TokenListener {

    override fun doWork(): Result {
        val userSession = AppServices.sharedPreferencesServices.userSession

        val needUpdate = userSession.userName().isNullOrEmpty().not()
                && userSession.password().isNullOrEmpty().not()

        if (needUpdate.not()) {
            return Result.Success()
        }

        try {
            TokenRefresher(this).refresh()

        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
        }

        return Result.Success()
    }

    override fun onSessionStart() {}

    override fun onSessionEnd() {}
}
