/*
 * Posts the stored gfm token to the statistics API's updateGfm endpoint with a bearer token, and
 * reports the outcome through a callback.
 */
package one.furaffnoc.android.utils.api.task.updateGfm

import analytics.AnalyticsLogger
import core.AppServices
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

/**
 * Sends an updateGfm request
 */
class UpdateGfmTask {
    suspend operator fun invoke() {

        // Unlike the other tasks, the input and callback come from the UpdateGfmTaskLauncher
        // object itself, so they must be set there before invoke runs.
        val param = UpdateGfmTaskLauncher.param
        val callback = UpdateGfmTaskLauncher.callback

        val retrofit = AnalyticsLogger.createService(
            Retrofit.Builder()
                .baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java) as StatisticApiInterface
        val data: HashMap<String, Any> = hashMapOf("gfmToken" to param.gfmToken)
        retrofit.updateGfm(data,
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}")
            .enqueue(callback)
    }

}
