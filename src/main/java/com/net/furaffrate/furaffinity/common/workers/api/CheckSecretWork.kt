/*
 * Requests an access token by sending the normalized user name, a SHA-512 signature, a version and
 * a device UUID, then saves the returned TokenResponse in the token store. doWork skips the
 * request and succeeds when a temporary token is already stored. Otherwise, a false result from
 * checkSecret makes WorkManager retry. Any other exception is recorded and the job ends in
 * success.
 */
package com.net.furaffrate.furaffinity.common.workers.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import g7.AppServices
import i5.UuidProvider
import java.io.IOException
import ph.TokenResponse
import qh.ApiRequest
import rg.TokenStorage
import v5.TextUtils
import wg.ProfilePreferences

class CheckSecretWork(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val apiService = AppServices.apiService
    private val tokenStore: TokenStorage = AppServices.sharedPreferencesServices.tokenStore
    private val userSession: ProfilePreferences = AppServices.sharedPreferencesServices.userSession

    override fun doWork(): Result {
        try {
            val temoraryToken = tokenStore.getTemporaryToken()
            if (!temoraryToken.isNullOrEmpty()) {
                return Result.Success()
            }

            if (checkSecret().not()) {
                return Result.Retry()
            }
        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
        }

        return Result.Success()
    }

    fun checkSecret(): Boolean {
        val name = userSession.userName()
        // The normalized name is used both as the userName field and inside the signed key, so the
        // server sees the same text in both places.
        val safeName = TextUtils.normalize(name)

        val map = HashMap<String, Any?>()
        map["userName"] = safeName

        // The key joins the name, its digest, the constant string and that string's digest with
        // the separators "+", "-" and a backslash followed by an underscore. In Kotlin source
        // "\\_" yields that backslash, and String.format leaves it as is.
        val key = String.format(
            "%s+%s-%s\\_%s",
            safeName,
            AppServices.digest(safeName),
            "API_SECRET_PLACEHOLDER",
            AppServices.digest("API_SECRET_PLACEHOLDER")
        )

        val signature =
            AppServices.hash("SHA-512", key)
        map["token"] = signature

        // The version is sent as the string "28", not as a number.
        map["version"] = 28.toString()

        val uuid = UuidProvider.getUuid()
        map["uuid"] = uuid

        try {
            val response = ApiRequest(1)
                .execute(map)
                .body() as? TokenResponse
                ?: throw IOException()

            // The token is saved only after the cast succeeds. A missing or wrongly typed body
            // throws IOException first, so nothing is stored and the job retries.
            tokenStore.saveAccessToken(response)
        } catch (e: IOException) {
            AppServices.crashlyticsService.recordException(e)
            e.printStackTrace()
            return false
        }

        return true
    }
}
