package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * No getter exists, so only this class can read the field.
 */
public class CommonModel {

    @b_2("need-get-new-temporary-token")
    private Integer needGetNewTemporaryToken;
}
