/*
 * Does the same as AnalyticHtmlTask but targets the htmlError endpoint. The body again holds only
 * url and html, and the reply goes asynchronously to the callback given at construction.
 */
package one.furaffnoc.android.utils.api.task.analyticHtmlError

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.interfaces.AnaliticApiInterface
import one.furaffnoc.android.utils.api.models.CommonModel
import retrofit2.Callback
import retrofit2.Retrofit

class AnalyticHtmlErrorTask(
    private val param: AnalyticHtmlErrorTaskParam,
    private val callback: Callback<CommonModel>,
) {
    suspend operator fun invoke() {
        val api = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            AnaliticApiInterface::class.java,
        )
        // Both values go into a map typed Any, so url and html must be non-null when the param is
        // built.
        api.htmlError(
            hashMapOf<String, Any>(
                "url" to param.url,
                "html" to param.html
            ),
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
        ).enqueue(callback)
    }
}
