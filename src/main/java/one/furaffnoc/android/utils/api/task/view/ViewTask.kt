/*
 * Reports a view of one item to the statistics API. It copies the item's fields from the manager's
 * param into a request map, adds keywords only when they are present, and enqueues the call with a
 * bearer token, so the manager's callback gets the result later.
 */
package one.furaffnoc.android.utils.api.task.view

import analytics.AnalyticsLogger
import core.AppServices
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

/**
 * Sends an view request
 */
class ViewTask {

    /**
     * Uses the launch's ViewTaskManager param and callback, which must be set first.
     */
    suspend operator fun invoke(manager: ViewTaskManager) {
        val param = manager.param
        val callback = manager.callback
        val retrofit = AnalyticsLogger.createService(
            Retrofit.Builder()
                .baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java) as StatisticApiInterface
        val data = hashMapOf<String, Any>(
            "viewId" to param.viewId,
            "name" to param.name,
            "posted" to param.posted,
            "author" to param.author,
            "category" to param.category,
            "theme" to param.theme,
            "species" to param.species,
            "gender" to param.gender,
            "rating" to param.rating,
            "contentType" to param.contentType,
            "favorites" to param.favorites,
            "comments" to param.comments,
            "views" to param.views,
            "downloadLink" to param.downloadLink,
            "isFaved" to param.isFaved

        )

        // Empty keywords leave the key out of the request entirely instead of sending an empty
        // value.
        param.keywords.apply {
            if (isNotEmpty()) {
                data["keywords"] = this
            }
        }

        // Returns right after enqueueing; the callback runs when the response or failure arrives.
        retrofit.view(
            data,
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
        ).enqueue(callback)
    }
}
