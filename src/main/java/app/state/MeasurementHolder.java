/*
 * Holds a single Y1_2 value, set once at construction and never changed.
 */
package app.state;

import com.google.android.gms.internal.measurement.Y1_2;

public final class MeasurementHolder {
   public final Y1_2 measurement;

   public MeasurementHolder(Y1_2 measurement) {
      this.measurement = measurement;
   }
}
