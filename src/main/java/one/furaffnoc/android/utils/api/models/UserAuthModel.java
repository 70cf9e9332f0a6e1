package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * getData may return null.
 */
public class UserAuthModel {

    @b_2("data")
    private UserAuthData data;

    public final UserAuthData getData() {
        return this.data;
    }
}
