/*
 * Carries one parsed item as public final fields: a millisecond timestamp, a header, details, two
 * doubles and a count; JsonParser.parse returns it.
 */
package app.data;

import details.ItemDetails;

import androidx.core.view.r_2;

/**
 * Immutable container for parsed payload item.
 */
public final class DataItem {
    public final long timestampMillis;
    public final r_2 header;
    public final ItemDetails details;
    public final double weight;
    public final double threshold;
    public final int count;

    /**
     * Stores arguments unchanged; nothing is validated.
     */
    public DataItem(long timestampMillis,
                    r_2 header,
                    ItemDetails details,
                    double weight,
                    double threshold,
                    int count) {
        this.timestampMillis = timestampMillis;
        this.header = header;
        this.details = details;
        this.weight = weight;
        this.threshold = threshold;
        this.count = count;
    }
}
