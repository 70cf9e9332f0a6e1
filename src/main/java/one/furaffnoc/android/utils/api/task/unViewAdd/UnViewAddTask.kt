/*
 * Sends the unViewAdd statistic request. run copies the launcher's param and callback into locals
 * and builds a StatisticApiInterface service on the apiService base URL. It then enqueues
 * unViewAdd with a map body and a bearer header.
 */
package one.furaffnoc.android.utils.api.task.unViewAdd

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.task.TaskLauncher
import java.util.HashMap
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import one.furaffnoc.android.utils.api.models.CommonModel
import retrofit2.Retrofit

object UnViewAddTask : TaskLauncher<UnViewAddTaskParam, CommonModel>() {
    override fun run() {
        val param = param
        val callback = callback
        val sai = AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java
        )
        // The body has the single key "viewId" mapped to param.viewId, and the header reads the
        // temporary token at call time. The CommonModel reply goes to callback.
        sai.unViewAdd(
            HashMap<String, Any>().apply { put("viewId", param.viewId) },
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}"
        ).enqueue(callback)
    }
}
