package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * tokens may be null; callers must check it.
 */
public class UserAuthData {

    @b_2("tokens")
    private UserAuthDataTokens tokens;

    public final UserAuthDataTokens getTokens() {
        return this.tokens;
    }
}
