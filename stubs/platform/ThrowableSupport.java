// Stand-in for Kotlin's PlatformImplementations (the base addSuppressed).
package platform;

import java.lang.reflect.InvocationTargetException;

public class ThrowableSupport {
    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        cause.addSuppressed(exception);
    }
}
