package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * Only expiry and temporary token are readable; createdAt and ttl are never read.
 */
public class UserRegenData {

    @b_2("created_at")
    private UserRegenDataCreatedAt createdAt;
    @b_2("expired_at")
    private UserRegenDataExpiredAt expiredAt;
    @b_2("ttl")
    private String ttl;
    @b_2("temporary_token")
    private String temporaryToken;

    public final UserRegenDataExpiredAt getExpiredAt() {
        return this.expiredAt;
    }

    public final String getTemporaryToken() {
        return this.temporaryToken;
    }
}
