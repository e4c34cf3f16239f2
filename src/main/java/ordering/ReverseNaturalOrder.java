/*
 * Compares two Comparable values in descending natural order, e.g. 3 before 1, checking each
 * through requireNonNullParam. reversed() returns NaturalOrder's shared instance.
 */
package ordering;

import java.util.Comparator;

import util.ResourceHelper;

public final class ReverseNaturalOrder implements Comparator {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    @Override
    public final int compare(Object a, Object b) {
        Comparable x = (Comparable) a, y = (Comparable) b;
        ResourceHelper.requireNonNullParam(x, "a");
        ResourceHelper.requireNonNullParam(y, "b");
        // Swapping the operands, rather than negating the result, reverses the order even when
        // compareTo returns Integer.MIN_VALUE.
        return y.compareTo(x);
    }

    @Override
    public final Comparator reversed() {
        return NaturalOrder.INSTANCE;
    }
}
