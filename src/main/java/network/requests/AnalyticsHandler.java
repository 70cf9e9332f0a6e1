/*
 * Sends an analytics request map to the server and returns the Retrofit response unchanged. The
 * constructor copies the API service and token store from AppServices; execute casts the request,
 * builds a client on apiService.name, adds a Bearer-prefixed token and blocks on the call.
 */
package network.requests;

import core.AppServices;

import app.tasks2.TaskLauncher;

import analytics.AnalyticsLogger;

import handlers.ApiRequestHandler;

import java.io.Serializable;
import java.util.HashMap;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;
import one.furaffnoc.android.utils.api.interfaces.AnaliticApiInterface;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class AnalyticsHandler extends ApiRequestHandler {
    public final TaskLauncher apiService;
    public final UserTokenStore preferences;

    public AnalyticsHandler() {
        super();

        apiService = AppServices.apiService;
        // Throws NullPointerException here if AppServices.sharedPreferencesServices is still null
        // when the handler is built.
        preferences = AppServices.sharedPreferencesServices.dataStore;
    }

    @Override
    public final void validateRequest(Serializable request) {
    }

    @Override
    public final Response execute(Serializable serializable) {
        try {
            // Any request that is not a HashMap fails with ClassCastException, which the catch
            // rethrows as is.
            HashMap request = (HashMap) serializable;
            AnaliticApiInterface api = (AnaliticApiInterface) AnalyticsLogger.createApi(
                    new Retrofit.Builder()
                            .baseUrl(apiService.name),
                    AnaliticApiInterface.class);

            Response<CommonModel> data = api.analitic(request,
                    "Bearer " + preferences.getTemporaryToken2()).execute();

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
        // T is erased, so this cast does nothing at run time and the original throwable
        // propagates.
        throw (T) thrown;
    }
}
