/*
 * Regenerates a token. run wraps param.token in a single-entry map, enqueues
 * UserApiInterface.regen and hands the UserRegenModel result to the given callback.
 */
package one.furaffnoc.android.utils.api.task.temporary

import core.AppServices
import analytics.AnalyticsLogger
import java.util.HashMap
import one.furaffnoc.android.utils.api.interfaces.UserApiInterface
import one.furaffnoc.android.utils.api.models.UserRegenModel
import retrofit2.Callback
import retrofit2.Retrofit

object TemporaryRegenTask {
    fun run(param: TemporaryTaskParam, callback: Callback<UserRegenModel>) {
        AnalyticsLogger.createService(Retrofit.Builder().baseUrl(AppServices.apiService.name), UserApiInterface::class.java)
            .regen(HashMap<String, Any>().apply {
                put("token", param.token)
            })
            .enqueue(callback)
    }
}
