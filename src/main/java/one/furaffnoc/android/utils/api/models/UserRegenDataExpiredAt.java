package one.furaffnoc.android.utils.api.models;

import J4.b_2;

/**
 * utcTimestamp may be null; unboxing it would throw.
 */
public class UserRegenDataExpiredAt {

    @b_2("utcTimestamp")
    private Long utcTimestamp;
    @b_2("dateTime")
    private String dateTime;
    @b_2("timezone")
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
