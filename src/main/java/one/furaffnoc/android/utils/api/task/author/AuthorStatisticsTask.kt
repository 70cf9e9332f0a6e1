/*
 * Uploads an author's page statistics. It reads the parameters and callback from
 * AuthorTaskManager, posts them to the statistics user endpoint with a bearer token, and lets the
 * callback handle the reply.
 */
package one.furaffnoc.android.utils.api.task.author

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

class AuthorStatisticsTask {
    suspend operator fun invoke() {
        // The values come from the one shared AuthorTaskManager. They must be set before invoke,
        // and whichever caller set them last decides what is sent.
        val param = AuthorTaskManager.param
        val callback = AuthorTaskManager.callback
        val api = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java,
        )
        api.user(
            hashMapOf<String, Any>(
                "name" to param.name,
                "nameUrl" to param.nameUrl,
                "pageVisits" to param.pageVisits,
                "submissions" to param.submissions,
                "favorites" to param.favorites,
                "isWatched" to param.isWatched,
            ),
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}",
        ).enqueue(callback)
    }
}
