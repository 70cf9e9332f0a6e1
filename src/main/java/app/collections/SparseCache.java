/*
 * Holds one Android SparseArray created with initial capacity ten.
 */
package app.collections;

import android.util.SparseArray;

public final class SparseCache {

    public final SparseArray<?> cache;

    public SparseCache() {
        this.cache = new SparseArray<>(10);
    }
}
