/*
 * Fetches the user's permissions with the stored access token and writes the popular and slide
 * flags into the profile preferences. doWork maps each outcome to a WorkManager result. An
 * IOException (network error, missing envelope or missing permissions) retries. An HTTP 401 fails
 * the work for good. Any other HttpException or exception ends in success without a retry.
 */
package com.net.furaffrate.furaffinity.common.workers.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.net.furaffrate.furaffinity.R
import g7.AppServices
import java.io.IOException
import java.net.HttpURLConnection
import ph.PermissionsEnvelope
import ph.PermissionsResponse
import qh.ApiRequestWithAuth
import retrofit2.HttpException
import rg.TokenStorage
import wg.ProfilePreferences

class UserPermissionsWork(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val apiService = AppServices.apiService
    private val tokenStore: TokenStorage = AppServices.sharedPreferencesServices.tokenStore
    private val userSession: ProfilePreferences = AppServices.sharedPreferencesServices.userSession

    override fun doWork(): Result {
        return try {
            fetchPermissions()
            Result.Success()
        } catch (exception: IOException) {
            AppServices.crashlyticsService.recordException(exception)
            exception.printStackTrace()
            Result.Retry()
        } catch (e: HttpException) {
            AppServices.crashlyticsService.recordException(e)
            // Failure stops WorkManager from running this work again, so an unauthorized token is
            // never retried by this job.
            if (e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return Result.Failure()
            }
            return Result.Success()
        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
            Result.Success()
        }
    }

    fun fetchPermissions() {
        val token = tokenStore.getAccessToken()
        val request = ApiRequestWithAuth(1)
        request.authenticated = true
        val response = request.execute("Bearer $token")

        // Only 401 becomes an HttpException here. Other error codes fall through, and because
        // Retrofit gives a null body for them, they end as an IOException and a retry.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw HttpException(response)
        }

        val envelope: PermissionsEnvelope? = response.body() as? PermissionsEnvelope
        if (envelope == null) {
            throw IOException()
        }

        val permissions: PermissionsResponse? = envelope.permissions()
        if (permissions == null) {
            throw IOException()
        }

        // Each write locks on the shared userSession object. The two flags are set under separate
        // locks, so another thread holding that lock can run between the popular write and the
        // slide write.
        synchronized(userSession) {
            userSession.setPermission(
                permissions.popular(),
                userSession.context.getString(R.string.profile_permission_popular)
            )
        }

        synchronized(userSession) {
            userSession.setPermission(
                permissions.slide(),
                userSession.context.getString(R.string.profile_permission_slide)
            )
        }
    }
}
