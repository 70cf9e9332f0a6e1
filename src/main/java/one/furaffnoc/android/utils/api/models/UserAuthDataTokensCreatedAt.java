/*
 * The Gson model of a token creation time, given as date-time text and a timezone, with no
 * accessors.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserAuthDataTokensCreatedAt {

    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("timezone")
    private String timezone;
}
