/*
 * Keeps a y_2 that is created together with the view model; the FACTORY instance is built with
 * Q_2(1). b() sets the first u slots of that y_2's array t to null, then sets u to 0 and f to
 * false.
 */
package store;

import analytics.AnalyticsLogger;

import androidx.collection.y_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.Z_2;

public final class SparseViewModel extends Z_2 {

    public static final Q_2 FACTORY = new Q_2(1);

    public final y_2 sparseArray = new y_2();

    @Override
    public void b() {
        final y_2 list = sparseArray;

        if (list.f() > 0) {
            AnalyticsLogger.checkValue(list.g(0));
            throw null;
        }

        // Clear the array: drop every value and reset the size
        final int size = list.u;
        final Object[] values = list.t;
        // Nulling the slots, instead of only resetting u, releases the references to the old
        // values.
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        list.u = 0;
        list.f = false;
    }
}
