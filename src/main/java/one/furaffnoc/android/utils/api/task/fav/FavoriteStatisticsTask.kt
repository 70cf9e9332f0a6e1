package one.furaffnoc.android.utils.api.task.fav

import core.AppServices
import network.createService
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

class FavoriteStatisticsTask {
    suspend operator fun invoke() {
        val param = FavTaskManager.param
        val callback = FavTaskManager.callback
        val api = createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.baseUrl),
            StatisticApiInterface::class.java,
        )
        // The whole viewIds value goes under the single key viewId; the result reaches only the
        // callback.
        api.fav(
            hashMapOf("viewId" to param.viewIds),
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getSessionId()}"
        ).enqueue(callback)
    }
}
