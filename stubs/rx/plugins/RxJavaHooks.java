// Stand-in for RxJava 1 RxJavaHooks (onError only).
package rx.plugins;

public final class RxJavaHooks {
    // Reports an error that no subscriber can take to the current thread's uncaught handler.
    public static void onError(Throwable e) {
        // No error hook is consulted; RxJava 1 first calls the one set by setOnError.
        Thread t = Thread.currentThread();
        t.getUncaughtExceptionHandler().uncaughtException(t, e);
    }
}
