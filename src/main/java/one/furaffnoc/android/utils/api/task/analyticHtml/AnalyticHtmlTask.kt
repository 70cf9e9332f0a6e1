/*
 * Posts a page's URL and HTML to the analytics html endpoint. The param and callback are fixed at
 * construction, so each instance sends the same body every time it is invoked.
 */
package one.furaffnoc.android.utils.api.task.analyticHtml

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.interfaces.AnaliticApiInterface
import one.furaffnoc.android.utils.api.models.CommonModel
import retrofit2.Callback
import retrofit2.Retrofit

class AnalyticHtmlTask(
    private val param: AnalyticHtmlTaskParam,
    private val callback: Callback<CommonModel>,
) {
    suspend operator fun invoke() {
        val api = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            AnaliticApiInterface::class.java,
        )
        // The token is read on every invoke, so a refreshed token is used without rebuilding the
        // task.
        api.html(
            hashMapOf<String, Any>(
                "url" to param.url,
                "html" to param.html
            ),
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
        ).enqueue(callback)
    }
}
