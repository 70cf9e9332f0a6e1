package app.time;

import java.io.Serializable;

/**
 * Clock bound to a time-zone; two instances are equal when their zones are equal.
 */
public final class ZonedClock extends Chronology implements Serializable {

	/** Serialization version. */
	private static final long serialVersionUID = 6740630888130243051L;

	/**
	 * The time-zone of this clock.
	 */
	private final Zone zone;

	/**
	 * Constructor.
	 *
	 * @param zone  the time-zone of this clock
	 */
	public ZonedClock(final ZoneInfo zone) {
		this.zone = zone;
	}

	@Override
	public boolean equals(final Object obj) {
		// A null argument fails instanceof, so equals(null) returns false.
		if (obj instanceof ZonedClock) {
			final ZonedClock other = (ZonedClock) obj;

			return zone.equals(other.zone);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Derived only from the zone, matching equals. The zone must not be null.
		return (zone.hashCode() + 1);
	}

	@Override
	public String toString() {
		return "SystemClock[" + zone + "]";
	}
}
