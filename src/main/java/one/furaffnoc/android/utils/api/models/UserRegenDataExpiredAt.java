/*
 * The Gson model of the regenerated token's expiry. utcTimestamp is a boxed Long, so it is null
 * when the key is missing.
 */
package one.furaffnoc.android.utils.api.models;

import com.google.gson.annotations.SerializedName;

public class UserRegenDataExpiredAt {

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
