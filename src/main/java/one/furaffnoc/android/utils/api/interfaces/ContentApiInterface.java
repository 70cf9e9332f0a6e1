/*
 * A Retrofit declaration of the popular-content endpoint. Calling popular gives a Call that Gson
 * turns into a ContentPopularModel.
 */
package one.furaffnoc.android.utils.api.interfaces;

import java.util.ArrayList;

import one.furaffnoc.android.utils.api.models.ContentPopularModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ContentApiInterface {
    /**
     * Retrofit sends each rating entry as a repeated rating[] query parameter and leaves out null
     * query values. The token goes unchanged into the Authorization header.
     */
    @GET("/v3/content/popular")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<ContentPopularModel> popular(@Query("rating[]") ArrayList<String> rating, @Query("period") String period, @Query("page") String page, @Query("per-page") String perPage, @Header("Authorization") String authorizationToken);
}
