/*
 * Sends a regen request map through the user API and returns the Retrofit response untouched. No
 * token is attached; the only shared state is the API service read from AppServices at
 * construction, whose name becomes the base URL.
 */
package network.requests;

import core.AppServices;

import app.tasks2.TaskLauncher;

import analytics.AnalyticsLogger;

import handlers.ApiRequestHandler;

import java.io.Serializable;
import java.util.Map;

import one.furaffnoc.android.utils.api.interfaces.UserApiInterface;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class RegenHandler extends ApiRequestHandler {
    public final TaskLauncher apiService;

    public RegenHandler() {
        super();

        // If AppServices.apiService is still null here, the failure appears later as a
        // NullPointerException inside execute.
        apiService = AppServices.apiService;
    }

    @Override
    public final void validateRequest(Serializable request) {
    }

    @Override
    public final Response execute(Serializable serializable) {
        try {
            Map request = (Map) serializable;
            UserApiInterface api = (UserApiInterface) AnalyticsLogger.createApi(
                    new Retrofit.Builder()
                            .baseUrl(apiService.name),
                    UserApiInterface.class);

            // The call runs synchronously on the caller's thread, so execute must not be invoked
            // on the Android main thread.
            Response<UserRegenModel> data = api.regen(request).execute();
            return data;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Response handleResponse(Serializable request,
                                         Response data) {

        return data;
    }

    // Lets checked exceptions from the call pass without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
