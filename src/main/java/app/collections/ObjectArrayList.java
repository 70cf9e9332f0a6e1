/*
 * A growable array list of objects that works directly on its backing array and size count.
 * Inserts, bulk inserts and removals shift the tail of the array with CollectionsUtil.copyRange,
 * and ensureCapacity grows storage to at least double its length before any write that needs room.
 * Freed slots are set to null after removals and clear. asList creates one SwitchActivityService
 * wrapper over this list on first call and returns the same wrapper afterwards.
 */
package app.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import arrays.CollectionsUtil;

import checks.Preconditions;

public final class ObjectArrayList
implements RandomAccess {

    /**
     * Only indices below size hold live elements; the array may be longer than size.
     */
    public Object[] elements;

    /**
     * Created lazily by asList and reused on later calls.
     */
    public SwitchActivityService asListView;

    public int size;

    public ObjectArrayList(Object[] elements) {

        this.elements = elements;
        this.size = 0;
    }

    public final void insert(int index, Object element) {

        // Capacity is secured before reading this.elements, since growth replaces the array.
        ensureCapacity(this.size + 1);

        Object[] elements = this.elements;
        int oldSize = this.size;

        // Inserting at size is an append, so no elements need to move.
        if (index != oldSize) {
            CollectionsUtil.copyRange(index + 1, index, oldSize, elements, elements);
        }

        elements[index] = element;
        this.size += 1;
    }

    public final void append(Object element) {

        ensureCapacity(this.size + 1);
        Object[] elements = this.elements;
        int oldSize = this.size;

        elements[oldSize] = element;
        this.size = oldSize + 1;
    }

    public final void insertAll(int index, ObjectArrayList elements) {

        boolean isEmpty = elements.size == 0;
        if (isEmpty) {
            return;
        }

        this.ensureCapacity(this.size + elements.size);

        Object[] current = this.elements;
        int oldSize = this.size;

        if (index != oldSize) {
            // Opens a gap of elements.size slots at index by moving the tail up; with size 5,
            // index 2 and 3 new items, elements 2..4 move to 5..7.
            CollectionsUtil.copyRange(index + elements.size, index, oldSize, current, current);
        }

        Object[] adding = elements.elements;
        // Fills the gap with the other list's first elements.size items.
        CollectionsUtil.copyRange(index, 0, elements.size, adding, current);

        this.size += elements.size;
    }


    public final boolean addAll(int index, Collection elements) {
        boolean isEmpty = elements.isEmpty();
        if (isEmpty) {
            return false;
        } else {
            int oldSize = this.size;
            // Room is reserved for the whole collection before any element is shifted or written.
            this.ensureCapacity(elements.size() + oldSize);
            Object[] current = this.elements;
            if (index != this.size) {
                CollectionsUtil.copyRange(index + elements.size(), index, this.size, current, current);
            }

            int offset = 0;
            Iterator iterator = elements.iterator();

            // Items are written one by one from index upward as the iterator yields them.
            while(true) {
                if (!iterator.hasNext()) {
                    int newSize = this.size;
                    // The size grows by elements.size() only after all items are written.
                    this.size = elements.size() + newSize;
                    return true;
                }

                Object element = iterator.next();
                current[offset + index] = element;
                offset++;
            }
        }
    }

    public final List asList() {
        SwitchActivityService listView = this.asListView;
        if (listView == null) {
            listView = new SwitchActivityService(this);
            this.asListView = listView;
        }

        return (List) listView;
    }

    public final void clear() {
        Object[] array = this.elements;

        // Nulling every live slot drops the array's references to them; the array keeps its
        // length.
        for(int index = this.size - 1; -1 < index; --index) {
            array[index] = null;
        }

        this.size = 0;
    }

    public final boolean contains(Object element) {
        int lastIndex = this.size - 1;
        if (lastIndex >= 0) {
            // Scans until an element matches, returning false once the last index is checked; for
            // size 3 with a match at 1 the loop stops after two comparisons.
            for (int index = 0; !Preconditions.areEqual(this.elements[index], element); index++) {
                if (index == lastIndex) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void ensureCapacity(int minCapacity) {
        Object[] current = this.elements;
        if (current.length < minCapacity) {
            // Doubles unless that is still too small: length 4 needing 5 becomes 8, while length 4
            // needing 10 becomes 10.
            Object[] newElements = Arrays.copyOf(current, Math.max(minCapacity, current.length * 2));
            this.elements = newElements;
        }
    }

    public final int indexOf(Object element) {
        int count = this.size;
        if (count > 0) {
            Object[] array = this.elements;
            int next = 0;

            do {
                int index = next++;
                // Returns the first matching index, so with duplicates the lowest position wins.
                if (Preconditions.areEqual(element, array[index])) {
                    return index;
                }
            } while(next < count);
        }

        return -1;
    }

    public final boolean isNotEmpty() {
        return this.size != 0;
    }

    public final boolean remove(Object element) {
        int index = this.indexOf(element);
        if (index >= 0) {
            this.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    public final Object removeAt(int index) {
        Object[] array = this.elements;
        Object element = array[index];
        int oldSize = this.size;
        // Removing the last element needs no shift.
        if (index != oldSize - 1) {
            CollectionsUtil.copyRange(index, index + 1, oldSize, array, array);
        }

        this.size--;
        // The slot freed at the old end is nulled so the array no longer references the removed
        // element.
        array[this.size] = null;
        return element;
    }

    public final void removeRange(int fromIndex, int toIndex) {
        // An empty or inverted range leaves the list unchanged.
        if (toIndex > fromIndex) {
            int oldSize = this.size;
            // When toIndex equals size there is no tail to move down.
            if (toIndex < oldSize) {
                Object[] array = this.elements;
                CollectionsUtil.copyRange(fromIndex, toIndex, oldSize, array, array);
            }

            int currentSize = this.size;
            // For size 10 and range 2..5, newSize is 7 and slots 7 to 9 are cleared below.
            int newSize = currentSize - (toIndex - fromIndex);

            // Clear the slots left behind after the shift
            for(int index = newSize; index <= currentSize - 1; ++index) {
                this.elements[index] = null;
            }

            this.size = newSize;
        }
    }

    public final Object set(int index, Object element) {
        Object[] array = this.elements;
        // The previous element is returned; size does not change.
        Object old = array[index];
        array[index] = element;
        return old;
    }
}
