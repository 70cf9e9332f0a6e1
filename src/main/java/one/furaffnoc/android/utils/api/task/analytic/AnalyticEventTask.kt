/*
 * Sends one analytics event. It builds the API service against the base URL from AppServices,
 * posts the event fields with a bearer token, and hands the asynchronous reply to the manager's
 * callback.
 */
package one.furaffnoc.android.utils.api.task.analytic

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.interfaces.AnaliticApiInterface
import retrofit2.Retrofit

class AnalyticEventTask {
    suspend operator fun invoke(manager: AnalyticTaskManager) {
        // Parameters and callback are read from the event's AnalyticTaskManager when invoked, so
        // they must be set beforehand.
        val param = manager.param
        val callback = manager.callback
        val api = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            AnaliticApiInterface::class.java,
        )
        api.analitic(
            hashMapOf<String, Any>(
                "action" to param.action,
                "userSession" to param.userSession
            ).also { map ->
                param.data?.let { data -> map["data"] = data }
            },
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}",
        ).enqueue(callback)
    }
}
