/*
 * Maps objects to values by instance identity rather than equals, using two parallel arrays kept
 * sorted by System.identityHashCode. indexOf binary-searches those hashes and, because distinct
 * objects can share a hash, walks the run of equal hashes around the match to find the exact
 * instance. get and set both go through indexOf; set either overwrites the value in place or opens
 * a gap at the insertion point in both arrays, doubling them when full. Entries are never removed
 * here.
 */
package app.collections;

import arrays.CollectionsUtil;

public final class IdentityMap {

    /**
     * Number of live entries; slots at or beyond size in both arrays are unused.
     */
    public int size;
    /**
     * keys[i] and values[i] belong together, and keys stay ordered by identity hash over
     * 0..size-1, which the binary search depends on.
     */
    public Object[] keys;
    public Object[] values;

    public IdentityMap() {
        this.keys = new Object[16];
        this.values = new Object[16];
    }

    // Binary search over keys sorted by identity hash; returns the index or -(insertion point + 1)
    public final int indexOf(final Object key) {
        final int h = System.identityHashCode(key);
        int low = 0;
        int high = this.size - 1;
        Object[] keys = this.keys;
        while (low <= high) {
            // The sum is shifted with >>>, so the midpoint stays non-negative even if low + high
            // passes Integer.MAX_VALUE.
            int mid = low + high >>> 1;
            Object key2 = keys[mid];
            int hash2 = System.identityHashCode(key2);
            if (hash2 < h) {
                low = mid + 1;
            } else if (hash2 > h) {
                high = mid - 1;
            } else if (key == key2) {
                return mid;
            } else {
                // Equal identity hashes: scan both neighbours for the same instance
                keys = this.keys;
                int size = this.size;
                int i = mid - 1;
                while (-1 < i) {
                    Object key3 = keys[i];
                    if (key3 == key) {
                        return i;
                    }
                    if (System.identityHashCode(key3) != h) {
                        break;
                    }
                    i--;
                }
                int i2 = mid + 1;
                while (true) {
                    if (i2 >= size) {
                        // The run of equal hashes reached the end, so the encoded insertion point
                        // is size; for size 4 this returns -5.
                        mid = size + 1;
                        return -mid;
                    }
                    Object key4 = keys[i2];
                    if (key4 == key) {
                        return i2;
                    }
                    if (System.identityHashCode(key4) != h) {
                        // Encodes i2, the slot just past the equal-hash run, as the insertion
                        // point, so a new key joins the end of its run.
                        mid = i2 + 1;
                        return -mid;
                    }
                    i2++;
                }
            }
        }
        return -(low + 1);
    }

    public final Object get(final Object key) {
        final int index = this.indexOf(key);
        return index >= 0 ? this.values[index] : null;
    }

    public final void set(final Object key, final BillingService value) {
        final Object[] oldKeys = this.keys;
        final Object[] oldValues = this.values;
        final int oldSize = this.size;
        final int index = this.indexOf(key);
        if (index >= 0) {
            oldValues[index] = value;
        } else {
            // Decodes the miss from indexOf; a result of -3 gives insertIndex 2.
            final int insertIndex = -(index + 1);
            // Growth happens only when every slot is used, and doubles the length, e.g. 16 to 32.
            final boolean sizeChange = oldSize == oldKeys.length;
            final Object[] newKeys = sizeChange ? new Object[oldSize * 2] : oldKeys;
            // Moves the entries from insertIndex up one slot, into the new array when growing,
            // leaving insertIndex free.
            CollectionsUtil.copyRange(insertIndex + 1, insertIndex, oldSize, oldKeys, newKeys);
            if (sizeChange) {
                // When growing, the entries before insertIndex must also be carried into the new
                // array, since the shift above moves only those after it.
                CollectionsUtil.copyRangeWithDefaults(oldKeys, newKeys, 0, insertIndex, 6);
            }
            newKeys[insertIndex] = key;
            this.keys = newKeys;
            // The values array is grown and shifted in step with keys so every pair keeps the same
            // index.
            final Object[] newValues = sizeChange ? new Object[oldSize * 2] : oldValues;
            CollectionsUtil.copyRange(insertIndex + 1, insertIndex, oldSize, oldValues, newValues);
            if (sizeChange) {
                CollectionsUtil.copyRangeWithDefaults(oldValues, newValues, 0, insertIndex, 6);
            }
            newValues[insertIndex] = value;
            this.values = newValues;
            this.size = oldSize + 1;
        }
    }
}
