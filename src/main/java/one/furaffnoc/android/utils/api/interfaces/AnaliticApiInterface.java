package one.furaffnoc.android.utils.api.interfaces;

import java.util.Map;

import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Analytics sent to the maker API: app events and copies of the site pages the parsers read (or
 * failed to read). JSON bodies, temporary token as a Bearer header.
 */
public interface AnaliticApiInterface {
    /** Body: action, userSession, data (optional: the event's parameters, as JSON text or as an object). */
    @POST("/v3/analitic/event")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> analitic(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** Body: url, html of a page that was parsed. */
    @POST("/v3/analitic/html")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> html(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** Body: url, html of a page whose parsing failed. */
    @POST("/v3/analitic/html-error")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> htmlError(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);
}
