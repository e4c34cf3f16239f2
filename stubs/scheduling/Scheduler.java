// Stand-in for RxJava 2 Scheduler; also the RxJava 1 scheduler (rx.Scheduler) and the app's app.scheduling.Scheduler (newWorker).
package scheduling;

import reactive.Disposable;
import rx.android.schedulers.LooperScheduler;

public abstract class Scheduler extends LooperScheduler implements app.scheduling.Scheduler {
    // Disposables.disposed(): already disposed.
    public static final Disposable DISPOSED = new Disposable() {
        public boolean isDisposed() { return true; }
        public void dispose() { }
    };

    public abstract reactive.Worker createWorker();

    @Override
    public final app.work.Worker newWorker() {
        return createWorker();
    }
}
