/*
 * Compares two Comparable values in their natural order, checking each through
 * requireNonNullParam. A shared instance is kept, and reversed() returns ReverseNaturalOrder's
 * instance rather than wrapping this one.
 */
package ordering;

import java.util.Comparator;

import util.ResourceHelper;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public final int compare(Object a, Object b) {
        // A value that is not Comparable fails this cast with ClassCastException.
        Comparable x = (Comparable) a, y = (Comparable) b;
        ResourceHelper.requireNonNullParam(x, "a");
        ResourceHelper.requireNonNullParam(y, "b");
        return x.compareTo(y);
    }

    @Override
    public final Comparator reversed() {
        return ReverseNaturalOrder.INSTANCE;
    }
}
