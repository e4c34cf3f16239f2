/*
 * requireType returns its argument unchanged and throws NullPointerException when it is null.
 */
package common;

import java.util.Objects;

/** Checks that a value is present before it is used as the type its caller casts it to. */
public final class ModeUtil {
    public static Object requireType(Object value) {
        return Objects.requireNonNull(value);
    }
}
