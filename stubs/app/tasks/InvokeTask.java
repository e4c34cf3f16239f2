// Stand-in for RxJava 2 Scheduler.DisposeTask: runs the action, then disposes its worker.
package app.tasks;

import app.functional.Invokable;
import app.work.Worker;

public final class InvokeTask implements Invokable {
    final Invokable action;
    final Worker worker;

    public InvokeTask(Invokable action, Worker worker) {
        this.action = action;
        this.worker = worker;
    }

    @Override
    public void call() {
        try {
            action.call();
        } finally {
            worker.dispose();
        }
    }
}
