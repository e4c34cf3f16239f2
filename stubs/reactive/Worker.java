// Stand-in for RxJava 2 Scheduler.Worker; also the RxJava 1 worker (rx.Scheduler.Worker) and the app's app.work.Worker.
package reactive;

import app.functional.Invokable;
import java.util.concurrent.TimeUnit;
import rx.functions.Action0;

public abstract class Worker extends rx.Scheduler.Worker implements Disposable, app.work.Worker {
    public abstract Disposable schedule(Invokable action);

    public abstract Disposable schedule(Invokable action, long delay, TimeUnit unit);

    @Override
    public final void scheduleAction(Action0 action) {
        schedule(action);
    }

    @Override
    public final void submit(Invokable task) {
        schedule(task);
    }

    @Override
    public final boolean isUnsubscribed() {
        return isDisposed();
    }

    @Override
    public final void unsubscribe() {
        dispose();
    }
}
