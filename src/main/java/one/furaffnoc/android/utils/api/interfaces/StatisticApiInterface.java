package one.furaffnoc.android.utils.api.interfaces;

import java.util.Map;

import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Statistics sent to the maker API. Each call posts its map as a JSON body with the temporary
 * token as a Bearer header.
 */
public interface StatisticApiInterface {
    /** A submission page that was opened: viewId, name, author, category, ..., keywords (optional). */
    @POST("/v3/statistic/view")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> view(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** viewId: the list of submission ids added to favorites. */
    @POST("/v3/statistic/fav")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> fav(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** viewId: the list of submission ids removed from favorites. */
    @POST("/v3/statistic/un-fav")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> unFav(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** viewId: the list of submission ids hidden from the lists. */
    @POST("/v3/statistic/un-view-add")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> unViewAdd(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** A user page that was opened: name, nameUrl, pageVisits, submissions, favorites, isWatched. */
    @POST("/v3/statistic/user")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> user(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** authorUrl: the list of users now watched. */
    @POST("/v3/statistic/watch")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> watch(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** authorUrl: the list of users no longer watched. */
    @POST("/v3/statistic/un-watch")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> unWatch(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);

    /** gfmToken: the device's push (FCM) token. */
    @POST("/v3/statistic/update-gfm")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<CommonModel> updateGfm(@Body Map<String, Object> body, @Header("Authorization") String authorizationToken);
}
