/*
 * Requests popular content. run copies the launcher's param and callback into locals. It then
 * builds a ContentApiInterface service on the apiService base URL and enqueues popular with the
 * param's rating, period, page and perPage and a bearer token.
 */
package one.furaffnoc.android.utils.api.task.popular

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.task.TaskLauncher
import one.furaffnoc.android.utils.api.interfaces.ContentApiInterface
import one.furaffnoc.android.utils.api.models.ContentPopularModel
import retrofit2.Retrofit

public object PopularTask : TaskLauncher<PopularTaskParam, ContentPopularModel>() {
    override fun run() {
        val param = param
        val callback = callback
        val cai = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            ContentApiInterface::class.java
        )
        // Arguments follow the interface's parameter order. enqueue returns at once, and the
        // ContentPopularModel result or failure reaches callback later.
        cai
            .popular(
                param.rating,
                param.period,
                param.page,
                param.perPage,
                "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
            )
            .enqueue(callback)
    }
}
