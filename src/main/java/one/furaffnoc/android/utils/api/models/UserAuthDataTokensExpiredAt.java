/*
 * The Gson model of a token expiry, as a UTC timestamp plus date-time text and a timezone.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserAuthDataTokensExpiredAt {

    /**
     * The timestamp is a boxed Long, so it is null when the key is missing, and unboxing it then
     * would throw.
     */
    @SerializedName("utcTimestamp")
    private Long utcTimestamp;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("timezone")
    private String timezone;

    public final String getDateTime() {
        return this.dateTime;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final Long getUtcTimestamp() {
        return this.utcTimestamp;
    }
}
