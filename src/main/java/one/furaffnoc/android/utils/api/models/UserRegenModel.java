package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * getData may return null.
 */
public class UserRegenModel {

    @b_2("data")
    private UserRegenData data;

    public final UserRegenData getData() {
        return this.data;
    }
}
