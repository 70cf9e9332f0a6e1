/*
 * The Gson model for an auth response's data object, which only holds its tokens.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserAuthData {

    @SerializedName("tokens")
    private UserAuthDataTokens tokens;

    public final UserAuthDataTokens getTokens() {
        return this.tokens;
    }
}
