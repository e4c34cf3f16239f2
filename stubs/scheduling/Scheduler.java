// Stand-in for RxJava 2 Scheduler; also the RxJava 1 scheduler (d) and the app's app.scheduling.Scheduler (newWorker).
package scheduling;

import reactive.Disposable;
import reactive.Worker;

public abstract class Scheduler extends e6.d_2 implements app.scheduling.Scheduler {
    // Disposables.disposed(): already disposed.
    public static final Disposable DISPOSED = new Disposable() {
        public boolean isDisposed() { return true; }
        public void dispose() { }
    };

    public abstract Worker createWorker();

    @Override
    public final c6.f_2 d() {
        return createWorker();
    }

    @Override
    public final app.work.Worker newWorker() {
        return createWorker();
    }
}
