/*
 * The Gson model of a token regeneration result: a new temporary token, its creation time and
 * expiry, and a TTL string.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserRegenData {

    @SerializedName("created_at")
    private UserRegenDataCreatedAt createdAt;
    @SerializedName("expired_at")
    private UserRegenDataExpiredAt expiredAt;
    @SerializedName("ttl")
    private String ttl;
    @SerializedName("temporary_token")
    private String temporaryToken;

    public final UserRegenDataExpiredAt getExpiredAt() {
        return this.expiredAt;
    }

    public final String getTemporaryToken() {
        return this.temporaryToken;
    }
}
