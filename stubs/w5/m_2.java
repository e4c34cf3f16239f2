// Stand-in for RxJava 1 Scheduler (d = createWorker) with RxJavaHooks.onError as static i.
package w5;

public abstract class m_2 {
    public abstract c6.f_2 d();

    // Reports an error that no subscriber can take to the current thread's uncaught handler.
    public static void i(Throwable e) {
        Thread t = Thread.currentThread();
        t.getUncaughtExceptionHandler().uncaughtException(t, e);
    }
}
