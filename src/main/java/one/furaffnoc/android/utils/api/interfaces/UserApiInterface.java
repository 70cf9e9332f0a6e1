package one.furaffnoc.android.utils.api.interfaces;

import java.util.Map;

import one.furaffnoc.android.utils.api.models.UserAuthModel;
import one.furaffnoc.android.utils.api.models.UserPermissionsModel;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The maker API's session calls. auth and regen carry their token in the JSON body and send no
 * Authorization header; permissions needs the temporary token as a Bearer header.
 */
public interface UserApiInterface {
    /** Body: userName, token (SHA-512 signature), version, uuid. Answers a secret and a temporary token. */
    @POST("/v3/user/auth")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<UserAuthModel> auth(@Body Map<String, Object> body);

    /** Body: token (the secret token). Answers a new temporary token. */
    @POST("/v3/user/regen")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<UserRegenModel> regen(@Body Map<String, Object> body);

    @GET("/v3/user/permissions")
    @Headers({"User-Agent: Fa app", "Accept: application/json", "Cache-Control: no-cache", "Content-Type: application/json"})
    Call<UserPermissionsModel> permissions(@Header("Authorization") String authorizationToken);
}
