/*
 * The single ISO chronology, shared through INSTANCE.
 */
package chrono;

import java.io.Serializable;

public final class IsoChronology extends Chronology implements Serializable {
    public static final IsoChronology INSTANCE = new IsoChronology();
    private static final long serialVersionUID = -1440403870442975015L;

    public static boolean isLeapYear(long year) {
        // Leap when divisible by 4 (low two bits zero), except centuries not divisible by 400:
        // 2024 and 2000 are leap, 1900 is not.
        return (year & 3L) == 0L && (year % 100L != 0L || year % 400L == 0L);
    }

    /**
     * Deserialization returns INSTANCE instead of a new copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }

}
