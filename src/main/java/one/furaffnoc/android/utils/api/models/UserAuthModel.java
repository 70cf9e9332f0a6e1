/*
 * The top-level Gson wrapper of the auth response, which holds its data object.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserAuthModel {

    @SerializedName("data")
    private UserAuthData data;

    public final UserAuthData getData() {
        return this.data;
    }
}
