/*
 * The Gson wrapper of the permissions response. It holds a token-refresh flag and a data object
 * that may be null if absent.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserPermissionsModel {

    @SerializedName("need-get-new-temporary-token")
    private Integer needGetNewTemporaryToken;
    @SerializedName("data")
    private UserPermisisonsData data;

    public final UserPermisisonsData getData() {
        return data;
    }
}
