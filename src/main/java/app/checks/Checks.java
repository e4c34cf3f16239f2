/*
 * Throws NullPointerException with a message built from the given name or expression when a value
 * is null. equal compares two possibly null objects, and two nulls count as equal.
 */
package app.checks;

import java.util.Objects;

/** Null checks for parameters and values, and null-safe equality. */
public final class Checks {
    public static void requireNonNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " is null");
    }

    public static void requireNonNullValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
