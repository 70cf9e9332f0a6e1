/*
 * The top-level Gson wrapper of the token regeneration response, which holds its data object.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserRegenModel {

    @SerializedName("data")
    private UserRegenData data;

    public final UserRegenData getData() {
        return this.data;
    }
}
