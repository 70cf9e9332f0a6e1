/*
 * Exchanges the stored temporary token for a new TemporaryTokenResponse through ApiRequest with
 * argument 2, and saves the result. doWork does nothing once an access token exists, retries when
 * the exchange fails with an IOException, and otherwise ends in success.
 */
package com.net.furaffrate.furaffinity.common.workers.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import g7.AppServices
import java.io.IOException
import ph.TemporaryTokenResponse
import qh.ApiRequest
import rg.TokenStorage

class CheckTemporaryWork(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val apiService = AppServices.apiService
    private val tokenStore: TokenStorage = AppServices.sharedPreferencesServices.tokenStore

    override fun doWork(): Result {
        try {
            val accessToken = tokenStore.getAccessToken()
            if (accessToken != null) {
                return Result.Success()
            }

             if (checkTemporary().not()) {
                 return Result.Retry()
             }
        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
        }

        return Result.Success()
    }

    fun checkTemporary(): Boolean {
        val map = HashMap<String, Any?>()
        // This requires a stored temporary token. If it is null, `!!` throws NullPointerException,
        // which doWork catches and records, and the job then ends as success, not retry.
        map["token"] = tokenStore.getTemporaryToken()!!

        try {
            val response = ApiRequest(2)
                .execute(map)
                .body() as? TemporaryTokenResponse
                ?: throw IOException()

            // This is reached only for a TemporaryTokenResponse body. Any other body throws
            // IOException above, so the stored token stays unchanged.
            tokenStore.saveTemporaryToken(response)
        } catch (e: IOException) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
            return false
        }

        return true
    }
}
