package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * Only the secret token, temporary token and expiry are exposed; created time and ttl are never
 * read.
 */
public class UserAuthDataTokens {

    @b_2("temporary_token_created_at")
    private UserAuthDataTokensCreatedAt temporaryTokenCreatedAt;
    @b_2("temporary_token_expired_at")
    private UserAuthDataTokensExpiredAt temporaryTokenExpiredAt;
    /**
     * The ttl is kept as text, not a number.
     */
    @b_2("temporary_token_ttl")
    private String temporaryTokenTtl;
    @b_2("temporary_token")
    private String temporaryToken;
    @b_2("secret_token")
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
