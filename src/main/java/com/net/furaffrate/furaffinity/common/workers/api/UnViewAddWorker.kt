/*
 * Sends one view id from the input data as an authenticated request, and tracks the attempt in a
 * ViewIdQueue under a random id chosen per worker instance. On each path, sendUnview removes that
 * id after a failure or missing input, or finishes it after success. doWork returns success
 * regardless, so failures are recorded but never retried.
 */
package com.net.furaffrate.furaffinity.common.workers.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import g7.AppServices
import java.io.IOException
import kotlin.random.Random
import ph.ApiResponse
import qg.ViewIdQueue
import qh.ApiRequestWithAuth

class UnViewAddWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val apiService = AppServices.apiService
    private val analiticService = AppServices.analiticService
    private val tokenStore = AppServices.sharedPreferencesServices.tokenStore
    private val userSession = AppServices.sharedPreferencesServices.userSession
    private val viewIdQueue = ViewIdQueue()
    /**
     * Random.nextInt() spans the whole Int range, so adding 100 can wrap past Int.MAX_VALUE to a
     * negative number. The value is only used as a string key in the queue.
     */
    private val requestId = Random.nextInt() + 100

    override fun doWork(): Result {
        try {
            sendUnview()

        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
        }

        return Result.Success()
    }

    fun sendUnview(): Boolean {
        try {
            // The id is queued before the input is checked, which is why the empty-input branch
            // below has to remove it again.
            viewIdQueue.add(requestId.toString())

            val inputId = inputData.getString("view_id")
            if (inputId.isNullOrEmpty()) {
                viewIdQueue.remove(requestId.toString())
                val exception = Exception("UnViewAddWorker - inputId is null or empty")
                AppServices.crashlyticsService.recordException(exception)
                return true
            }
            val ids = ArrayList<Int>()
            // toInt throws NumberFormatException for non-numeric text, and the general catch then
            // removes the queued id and returns false. A valid id is sent as a one-element list,
            // so "42" becomes viewId [42].
            ids.add(inputId.toInt())
            val map = HashMap<String, Any?>()
            map["viewId"] = ids

            val request = ApiRequestWithAuth(0)
            request.authenticated = true
            val response = request
                .execute(map)
                .body() as? ApiResponse
                ?: throw IOException()
        } catch (e: IOException) {
            viewIdQueue.remove(requestId.toString())
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
            return false
        } catch (e: Exception) {
            viewIdQueue.remove(requestId.toString())
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
            return false
        }
        // finish is reached only when the body is an ApiResponse, because both catch blocks return
        // before it.
        viewIdQueue.finish(requestId.toString())
        return true
    }
}
