/*
 * Sends the permissions request. run builds a UserApiInterface service with
 * AnalyticsLogger.createService on the AppServices.apiService.name base URL, enqueues the
 * permissions call, and passes the UserPermissionsModel result to the launcher's callback.
 */
package one.furaffnoc.android.utils.api.task.permissions

import core.AppServices
import analytics.AnalyticsLogger
import one.furaffnoc.android.utils.api.task.TaskLauncher
import one.furaffnoc.android.utils.api.interfaces.UserApiInterface
import one.furaffnoc.android.utils.api.models.UserPermissionsModel
import retrofit2.Retrofit

public object PermissionsTask : TaskLauncher<PermissionsTaskParam, UserPermissionsModel>() {
    override fun run() {
        // Read only so that a task started without its parameter fails before the request.
        val param = param
        val callback = callback
        // The header is rebuilt on every run from the stored temporary token, so a token "abc" is
        // sent as "Bearer abc".
        AnalyticsLogger.createService(
            Retrofit.Builder().baseUrl(AppServices.apiService.name), UserApiInterface::class.java
        ).permissions("Bearer ${AppServices.sharedPreferencesServices.dataStore.getTemporaryToken2()}")
            .enqueue(callback)
    }
}
