/*
 * Base for date-only values. It answers time queries from the epoch day that subclasses supply
 * through toEpochDay, and reports the ISO chronology with day precision. It builds a CalendarDate
 * from that day and passes unknown queries on to the parent accessor.
 */
package chrono;

import app.time.CalendarDate;
import app.time.base.TimeAccessorBase;
import app.time.fields.StandardUnit;
import app.time.fields.TimeField;
import app.time.fields.TimePoint;
import app.time.fields.TimeQueries;
import app.time.fields.TimeQuery;

public abstract class ChronoDateBase extends TimeAccessorBase implements TimePoint, Comparable {

    @Override
    public Object query(TimeQuery query) {
        if (query == TimeQueries.CHRONOLOGY) {
            return IsoChronology.INSTANCE;
        }
        if (query == TimeQueries.PRECISION) {
            return StandardUnit.DAYS;
        }
        if (query == TimeQueries.LOCAL_DATE) {
            return CalendarDate.ofEpochDay(toEpochDay());
        }
        // A date holds no time of day, zone or offset, so these queries return null instead of
        // reaching the parent.
        if (query == TimeQueries.LOCAL_TIME
                || query == TimeQueries.ZONE
                || query == TimeQueries.ZONE_ID
                || query == TimeQueries.OFFSET) {
            return null;
        }
        return super.query(query);
    }

    @Override
    public abstract boolean isSupported(TimeField field);

    public abstract long toEpochDay();

}
