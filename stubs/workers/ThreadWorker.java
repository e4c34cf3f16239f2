// Stand-in for RxJava NewThreadWorker: runs actions on one thread made by the factory.
package workers;

import app.functional.Invokable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import reactive.Disposable;
import reactive.Worker;
import scheduling.Scheduler;

public final class ThreadWorker extends Worker {
    final ScheduledExecutorService executor;
    volatile boolean disposed;

    public ThreadWorker(ThreadFactory factory) {
        executor = Executors.newScheduledThreadPool(1, factory);
    }

    @Override
    public Disposable schedule(Invokable action) {
        return schedule(action, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public Disposable schedule(Invokable action, long delay, TimeUnit unit) {
        if (disposed) return Scheduler.DISPOSED;
        Future<?> f = executor.schedule(() -> {
            try {
                action.call();
            } catch (Throwable t) {
                // The hook gets the raw error only; RxJava wraps it and also calls the thread's
                // uncaught handler.
                rx.plugins.RxJavaHooks.onError(t);
            }
        }, delay, unit);
        return new Disposable() {
            public boolean isDisposed() { return f.isDone(); }
            // Never interrupts, unlike RxJava's cancel from other threads.
            public void dispose() { f.cancel(false); }
        };
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
        executor.shutdownNow();
    }
}
