/*
 * Compares two Comparable values in ascending natural order, passing each through
 * Preconditions.checkNotNull before calling compareTo; reversed() returns the shared
 * ReverseOrderComparator singleton rather than wrapping this one.
 */
package comparators;

import java.util.Comparator;

import checks.Preconditions;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Preconditions.checkNotNull(comparable, "a");
        Preconditions.checkNotNull(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public final Comparator reversed() {
        return ReverseOrderComparator.INSTANCE;
    }
}
