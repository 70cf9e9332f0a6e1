/*
 * Orders two Comparable values in descending order by calling compareTo on the second argument
 * with the first: compare(3, 5) returns 5.compareTo(3), which is positive, so 5 sorts first;
 * reversed() returns the natural-order singleton.
 */
package comparators;

import java.util.Comparator;

import checks.Preconditions;

public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Preconditions.checkNotNull(comparable, "a");
        Preconditions.checkNotNull(comparable2, "b");
        return comparable2.compareTo(comparable);
    }

    @Override
    public final Comparator reversed() {
        return NaturalOrderComparator.INSTANCE;
    }
}
