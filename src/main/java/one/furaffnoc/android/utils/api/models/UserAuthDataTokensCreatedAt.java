package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * Neither field has a getter, so both stay unused outside.
 */
public class UserAuthDataTokensCreatedAt {

    @b_2("dateTime")
    private String dateTime;
    @b_2("timezone")
    private String timezone;
}
