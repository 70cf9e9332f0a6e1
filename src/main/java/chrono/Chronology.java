/*
 * Root of chronologies. from picks the chronology that a time value reports and falls back to ISO.
 * Comparison, equality and text are fixed, so instances behave as the one ISO chronology.
 */
package chrono;

import app.time.fields.TimeAccessor;
import app.time.fields.TimeQueries;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Chronology implements Comparable {

  static {
    new ConcurrentHashMap<>();
    new ConcurrentHashMap<>();
    // probes whether Locale offers Unicode locale types
    try {
      // Any failure of this lookup is caught and ignored.
      Locale.class.getMethod("getUnicodeLocaleType", String.class);
    } catch (Throwable ignored) {}
  }

  public static Chronology from(TimeAccessor temporal) {
    kotlinx.coroutines.flow.internal.b_2.l(temporal, "temporal");
    Chronology chronology = (Chronology) temporal.query(TimeQueries.CHRONOLOGY);
    // A temporal that reports no chronology is treated as ISO.
    return (chronology == null ? IsoChronology.INSTANCE : chronology);
  }

  @Override
  public final int compareTo(Object other) {
    // only the ISO chronology exists, so any two compare equal
    ((Chronology) other).getClass();
    return 0;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other instanceof Chronology) {
        Chronology chronology = (Chronology) other;
        // compareTo returns 0 for any Chronology, so any two Chronology instances count as equal.
        return this.compareTo(chronology) == 0;
      }

      return false;
    }
  }

  @Override
  public final int hashCode() {
    // The hash depends only on the runtime class, so all IsoChronology instances share it.
    return this.getClass().hashCode() ^ 72805;
  }

  public final String toString() {
    return "ISO";
  }
}
