/*
 * Sends one analytics event, read from the worker's input data, as a request built by ApiRequest
 * with argument 0. doWork calls sendAnalytics and records any exception it throws to the crash
 * reporter, and it returns success on every path, so WorkManager never retries this job. The
 * action and session input keys are required, and the optional data key holds a JSON object string
 * that is sent as a nested map.
 */
package com.net.furaffrate.furaffinity.common.workers.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import g7.AppServices
import ph.ApiResponse
import qh.ApiRequest
import java.io.IOException

class AnaliticWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val apiService = AppServices.apiService
    private val analiticService = AppServices.analiticService
    private val tokenStore = AppServices.sharedPreferencesServices.tokenStore
    private val userSession = AppServices.sharedPreferencesServices.userSession

    override fun doWork(): Result {
        try {
            sendAnalytics()

        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
        }

        return Result.Success()
    }

    fun sendAnalytics(): Boolean {

        val action = inputData.getString("WORKER_ANALITIC_ACTION")
        val session = inputData.getString("WORKER_ANALITIC_USER_SESSION")
        val rawData = inputData.getString("WORKER_ANALITIC_DATA")

        // When the action or session is missing, the event is dropped: the problem is reported and
        // true is returned rather than failing.
        if (action.isNullOrEmpty() || session.isNullOrEmpty()) {
            AppServices.crashlyticsService.recordException(Exception())
            return true
        }

        var data: HashMap<String, Any?>? = null
        if (!rawData.isNullOrEmpty()) {
            val parsed: HashMap<String, Any?> =
                Gson().fromJson(rawData, HashMap<String, Any?>().javaClass)
            data = parsed
        }

        val map2 = HashMap<String, Any?>()
        map2["action"] = action
        map2["userSession"] = session

        // The data key is added only when the parsed map has entries, so an input of "{}" sends
        // just action and userSession.
        if (data != null && data.isNotEmpty() && data.size > 0) {
            map2["data"] = data
        }

        return try {
            val response = ApiRequest(0).execute(map2)
                .body() as? ApiResponse
                ?: throw IOException()
            true
        } catch (e: IOException) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
            false
        }
    }
}
