/*
 * Sends an unwatch request for one author through the statistics API. It builds a fresh Retrofit
 * service on each call and posts the author id with the stored temporary token as a bearer header.
 * The launcher's callback receives the result asynchronously.
 */
package one.furaffnoc.android.utils.api.task.unWatch

import analytics.AnalyticsLogger
import core.AppServices
import one.furaffnoc.android.utils.api.interfaces.StatisticApiInterface
import retrofit2.Retrofit

class UnWatchTask {

    /**
     * Reads its input and callback from the launch's UnWatchTaskLauncher, so both must be set
     * before this runs.
     */
    suspend operator fun invoke(launcher: UnWatchTaskLauncher) {
        val param = launcher.param
        val callback = launcher.callback

        val retrofit = AnalyticsLogger.createService(
            Retrofit.Builder()
                .baseUrl(AppServices.apiService.name),
            StatisticApiInterface::class.java) as StatisticApiInterface
        val data: HashMap<String, Any> = hashMapOf("authorUrl" to param.authorsId)
        // enqueue returns at once, so invoke finishes before the response arrives.
        retrofit.unWatch(
            data,
            "Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}")
            .enqueue(callback)

    }
}
