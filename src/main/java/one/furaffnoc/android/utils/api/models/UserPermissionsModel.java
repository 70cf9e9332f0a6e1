package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * data may be null; callers must check it.
 */
public class UserPermissionsModel {

    @b_2("need-get-new-temporary-token")
    private Integer needGetNewTemporaryToken;
    @b_2("data")
    private UserPermisisonsData data;

    public final UserPermisisonsData getData() {
        return data;
    }
}
