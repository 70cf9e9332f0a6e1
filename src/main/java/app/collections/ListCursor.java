/*
 * Walks a backing List both ways from a starting position, passing add, remove and set straight
 * through to that list. cursor is the index the next call to next would return; add inserts there
 * and moves past the new element, while remove takes out the element just before the cursor.
 */
package app.collections;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ListCursor
implements ListIterator, KMappedMarker {

    public final List list;

    public int cursor;

    /**
     * Index returned by the latest next or previous; set writes to this slot, and it is 0 until
     * one of them runs.
     */
    private int last;

    public ListCursor(
            final int cursor,
            final List list
    ) {

        this.list = list;
        this.cursor = cursor;
    }

    @Override
    public final void add(final Object o) {
        this.list.add(this.cursor, o);
        this.cursor++;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.list.size();
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        return this.list.get(this.last = this.cursor++);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        // The cursor drops before the read, so previous returns the element just before it and the
        // following next returns it again.
        return this.list.get(this.last = --this.cursor);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void remove() {
        this.list.remove(--this.cursor);
    }

    @Override
    public final void set(final Object o) {
        this.list.set(this.last, o);
    }
}
