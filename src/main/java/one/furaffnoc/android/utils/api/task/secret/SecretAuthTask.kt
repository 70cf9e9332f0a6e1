/*
 * Sends an authentication request. Unlike the TaskLauncher tasks, run takes its parameter and
 * callback as arguments. It posts them as a map through UserApiInterface.auth with no bearer
 * header.
 */
package one.furaffnoc.android.utils.api.task.secret

import core.AppServices
import analytics.AnalyticsLogger
import java.util.HashMap
import one.furaffnoc.android.utils.api.interfaces.UserApiInterface
import one.furaffnoc.android.utils.api.models.UserAuthModel
import retrofit2.Callback
import retrofit2.Retrofit

object SecretAuthTask {
    fun run(param: SecretTaskParam, callback: Callback<UserAuthModel>) {
        AnalyticsLogger.createService(Retrofit.Builder().baseUrl(AppServices.apiService.name), UserApiInterface::class.java)
            .auth(HashMap<String, Any>().apply {
                put("userName", param.userName)
                put("token", param.token)
                put("version", param.version)
                put("uuid", param.uuid)
            })
            .enqueue(callback)
    }
}
