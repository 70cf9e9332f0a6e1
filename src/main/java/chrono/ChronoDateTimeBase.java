/*
 * Base for date-times without a zone. It answers time queries from the getDate and getTime values
 * that subclasses supply, and turns them into epoch seconds once an offset is given.
 */
package chrono;

import app.time.CalendarDate;
import app.time.TimeOfDay;
import app.time.ZoneInfo;
import app.time.base.TimeAccessorBase;
import app.time.fields.StandardUnit;
import app.time.fields.TimePoint;
import app.time.fields.TimeQueries;
import app.time.fields.TimeQuery;

public abstract class ChronoDateTimeBase extends TimeAccessorBase implements TimePoint, Comparable {

    @Override
    public Object query(TimeQuery query) {
        if (query == TimeQueries.CHRONOLOGY) {
            return IsoChronology.INSTANCE;
        }
        if (query == TimeQueries.PRECISION) {
            return StandardUnit.NANOS;
        }
        if (query == TimeQueries.LOCAL_DATE) {
            return CalendarDate.ofEpochDay(getDate().toEpochDay());
        }
        if (query == TimeQueries.LOCAL_TIME) {
            return getTime();
        }
        // No zone or offset is held, so these queries return null.
        if (query == TimeQueries.ZONE
                || query == TimeQueries.ZONE_ID
                || query == TimeQueries.OFFSET) {
            return null;
        }
        return super.query(query);
    }

    public final long toEpochSecond(ZoneInfo offset) {
        kotlinx.coroutines.flow.internal.b_2.l(offset, "offset");
        // Whole days times 86400, plus the second of day, minus the offset. Example: epoch day 1
        // at 01:00 with offset +3600 gives 86400 + 3600 - 3600 = 86400.
        return getDate().toEpochDay() * 86400L + getTime().toSecondOfDay() - offset.getTotalSeconds();
    }

    public abstract CalendarDate getDate();

    public abstract TimeOfDay getTime();

}
