/*
 * Immutable ValueHolder pairing an int index with an arbitrary tag object.
 */
package imagebounds;

import values.ValueHolder;

public final class TaggedValue implements ValueHolder {
    public final int index;
    public final Object tag;

    public TaggedValue(int index, Object tag) {
        this.index = index;
        this.tag = tag;
    }
}
