/*
 * Sends a watch request for one author to the statistics API. It creates the service on each call
 * and attaches the stored temporary token as a bearer header. The manager's callback receives the
 * asynchronous result.
 */
package one.furaffnoc.android.utils.api.task.watch

import analytics.AnalyticsLogger
import core.AppServices
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

class WatchTask {
    /**
     * Reads param and callback from the launch's WatchTaskManager, and both must be set before
     * invocation.
     */
    suspend operator fun invoke(manager: WatchTaskManager) {
        val param = manager.param
        val callback = manager.callback

        val retrofit = AnalyticsLogger.createService(
            Retrofit.Builder()
                .baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java) as StatisticApiInterface
        // The request body holds just one entry, authorUrl.
        val data: HashMap<String, Any> = hashMapOf("authorUrl" to param.authorUrl)

        retrofit.watch(
            data,
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}")
            .enqueue(callback)
    }
}
