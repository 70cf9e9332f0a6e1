/*
 * The Gson model of the tokens object. It holds secret and temporary tokens with their creation
 * time, expiry and TTL, and exposes only the two tokens and the expiry.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserAuthDataTokens {

    @SerializedName("temporary_token_created_at")
    private UserAuthDataTokensCreatedAt temporaryTokenCreatedAt;
    @SerializedName("temporary_token_expired_at")
    private UserAuthDataTokensExpiredAt temporaryTokenExpiredAt;
    /**
     * The TTL arrives as a string and is not parsed here.
     */
    @SerializedName("temporary_token_ttl")
    private String temporaryTokenTtl;
    @SerializedName("temporary_token")
    private String temporaryToken;
    @SerializedName("secret_token")
    private String secretToken;

    public final String getSecretToken() {
        return this.secretToken;
    }

    public final String getTemporaryToken() {
        return this.temporaryToken;
    }

    public final UserAuthDataTokensExpiredAt getTemporaryTokenExpiredAt() {
        return this.temporaryTokenExpiredAt;
    }
}
