/*
 * Sends the unFav statistic request. run copies the launcher's param and callback into locals and
 * builds a StatisticApiInterface service on the apiService base URL. It then enqueues unFav with a
 * map body and a bearer header built from the stored temporary token.
 */
package one.furaffnoc.android.utils.api.task.unFav

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.task.TaskLauncher
import java.util.HashMap
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import one.furaffnoc.android.utils.api.models.CommonModel
import retrofit2.Retrofit

public object UnFavTask : TaskLauncher<UnFavTaskParam, CommonModel>() {
    override fun run() {
        val param = param
        val callback = callback
        val sai = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java
        )
        // The body has one entry, key "viewId" holding param.viewIds as given. The CommonModel
        // reply or failure reaches callback asynchronously.
        sai.unFav(
            HashMap<String, Any>().apply { put("viewId", param.viewIds) },
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
        ).enqueue(callback)
    }
}
