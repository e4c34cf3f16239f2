/*
 * Attaches a suppressed throwable to a cause after checking that the cause is non-null. When the
 * recorded SDK version is unknown or at least 19, it calls Throwable.addSuppressed reflectively
 * and swallows any failure; below 19 it defers to the parent class.
 */
package app.error;

import java.lang.reflect.InvocationTargetException;

import core.Checks;
import platform.ThrowableSupport;

public class ThrowableSuppressor extends ThrowableSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable suppressed) throws IllegalAccessException, InvocationTargetException {
        Checks.checkNotNull(cause, "cause");
        Integer sdkVersion = SdkVersion.value;
        boolean useReflection = false;
        if (sdkVersion == null || sdkVersion.intValue() >= 19) {
            useReflection = true;
        }
        if (!useReflection) {
            super.addSuppressed(cause, suppressed);
            return;
        }
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(cause, suppressed);
        } catch (Exception ignored) {
        }
    }
}
