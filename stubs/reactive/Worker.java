// Stand-in for RxJava 2 Scheduler.Worker; also the RxJava 1 worker (c6.f_2) and the app's app.work.Worker.
package reactive;

import app.functional.Invokable;
import java.util.concurrent.TimeUnit;

public abstract class Worker extends c6.f_2 implements Disposable, app.work.Worker {
    public abstract Disposable schedule(Invokable action);

    public abstract Disposable schedule(Invokable action, long delay, TimeUnit unit);

    @Override
    public final void b(g6.a_2 action) {
        schedule(action);
    }

    @Override
    public final void submit(Invokable task) {
        schedule(task);
    }

    @Override
    public final boolean a() {
        return isDisposed();
    }

    @Override
    public final void c() {
        dispose();
    }
}
