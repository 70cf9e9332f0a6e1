/*
 * Posts the viewIds to the statistics fav endpoint. It takes the param and callback from the
 * FavTaskManager passed in, not from a shared holder.
 */
package one.furaffnoc.android.utils.api.task.fav

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

class FavoriteStatisticsTask {
    suspend operator fun invoke(manager: FavTaskManager) {
        val param = manager.param
        val callback = manager.callback
        val api = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java,
        )
        // Only the viewId key is sent. Its value must be non-null to fit the Any-typed map.
        api.fav(
            hashMapOf<String, Any>("viewId" to param.viewIds),
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
        ).enqueue(callback)
    }
}
