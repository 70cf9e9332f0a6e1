/*
 * Base for zoned date-times, whose subclasses supply the offset, zone, date, time and combined
 * date-time. This class derives ordering, field reads and query answers from those five values.
 * compareTo chains tie-breakers: the epoch-second step, then nanosecond, then local date-time,
 * then zone id. Two values at the same instant in different zones therefore still get a fixed
 * order.
 */
package chrono;

import app.time.CalendarDate;
import app.time.DateTime;
import app.time.TimeOfDay;
import app.time.Zone;
import app.time.ZoneInfo;
import app.time.base.TimeAccessorBase;
import app.time.fields.StandardField;
import app.time.fields.StandardUnit;
import app.time.fields.TimeField;
import app.time.fields.TimeQueries;
import app.time.fields.TimeQuery;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

public abstract class ChronoZonedDateTime extends TimeAccessorBase implements Comparable {

    @Override
    public final int compareTo(Object other) {
        // The cast makes comparison with anything other than a ChronoZonedDateTime throw
        // ClassCastException.
        ChronoZonedDateTime zoned = (ChronoZonedDateTime) other;

        int result;
        // Each step runs only when the one before it gave 0, so the first nonzero result decides
        // the order.
        if ((result = kotlinx.coroutines.flow.internal.b_2.b(this.toEpochSecond(), zoned.toEpochSecond())) == 0
                && (result = this.getTime().getNano() - zoned.getTime().getNano()) == 0
                && (result = this.getDateTime().compareDateTime(zoned.getDateTime())) == 0
                && (result = this.getZone().getId().compareTo(zoned.getZone().getId())) == 0) {
            // both sides use the ISO chronology
            result = IsoChronology.INSTANCE.compareTo(IsoChronology.INSTANCE);
        }

        return result;
    }

    @Override
    public int get(TimeField field) {
        if (!(field instanceof StandardField)) {
            return super.get(field);
        } else {
            // 28 is a field too large for an int, 29 is the offset in seconds
            switch (((StandardField) field).ordinal()) {
                // These cases follow StandardField's constant order, so reordering that enum
                // changes which field each case matches.
                case 28:
                    throw new UnsupportedTemporalTypeException(
                            androidx.compose.ui.tooling.c_2.n("Field too large for an int: ", field));
                case 29:
                    // The offset comes from getOffset, because the local date-time carries none.
                    return this.getOffset().getTotalSeconds();
                default:
                    // Every other standard field is read from the local date-time.
                    return this.getDateTime().get(field);
            }
        }
    }

    @Override
    public Object query(TimeQuery query) {
        // Zone and zone-id queries both return the zone. Unlike the unzoned bases, the offset
        // query returns getOffset here instead of null.
        if (query != TimeQueries.ZONE_ID && query != TimeQueries.ZONE) {
            if (query == TimeQueries.CHRONOLOGY) {
                return IsoChronology.INSTANCE;
            } else if (query == TimeQueries.PRECISION) {
                return StandardUnit.NANOS;
            } else if (query == TimeQueries.OFFSET) {
                return this.getOffset();
            } else if (query == TimeQueries.LOCAL_DATE) {
                return CalendarDate.ofEpochDay(this.getDate().toEpochDay());
            } else {
                return query == TimeQueries.LOCAL_TIME ? this.getTime() : super.query(query);
            }
        } else {
            return this.getZone();
        }
    }

    public final long toEpochSecond() {
        // Uses the same formula as the unzoned base, with this value's own offset. Example: epoch
        // day 0 at 00:00:10 with offset -60 gives 0 + 10 + 60 = 70.
        return this.getDate().toEpochDay() * 86400L + this.getTime().toSecondOfDay() - this.getOffset().getTotalSeconds();
    }

    public abstract ZoneInfo getOffset();

    public abstract Zone getZone();

    public abstract CalendarDate getDate();

    public abstract DateTime getDateTime();

    public abstract TimeOfDay getTime();
}
