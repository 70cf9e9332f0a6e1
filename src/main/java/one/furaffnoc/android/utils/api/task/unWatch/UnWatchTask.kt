package one.furaffnoc.android.utils.api.task.unWatch

import analytics.AnalyticsLogger
import core.AppServices
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

class UnWatchTask {

    /**
     * Reads its input and callback from UnWatchTaskLauncher, so both must be set before this runs.
     */
    suspend operator fun invoke() {
        val param = UnWatchTaskLauncher.param
        val callback = UnWatchTaskLauncher.callback

        val retrofit = AnalyticsLogger.createService(
            Retrofit.Builder()
                .baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java) as StatisticApiInterface
        // The value is sent under the authorUrl key and comes from param.authorsId.
        val data: HashMap<String, Any> = hashMapOf("authorUrl" to param.authorsId)
        // enqueue returns at once, and the result reaches only the launcher's callback.
        retrofit.unWatch(
            data,
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}")
            .enqueue(callback)

    }
}
