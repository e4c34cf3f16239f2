// Stand-in for RxJava 1 OnErrorThrowable.addValueAsLastCause: the value becomes the cause of the error's last cause.
package rx.exceptions;

public final class OnErrorThrowable {
    public static Throwable addValueAsLastCause(Throwable e, Object value) {
        // A null e throws NullPointerException here; RxJava 1 puts a new NullPointerException in
        // its place.
        Throwable last = e;
        while (last.getCause() != null && last.getCause() != last) last = last.getCause();
        try {
            last.initCause(new RuntimeException("value being delivered: " + value));
        } catch (IllegalStateException ignored) {
            // the cause was already set to null by the constructor
        }
        return e;
    }
}
