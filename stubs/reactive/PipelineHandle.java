// Stand-in for RxJava's Disposable of a subscription: cancel disposes the workers it runs on.
package reactive;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PipelineHandle {
    public volatile boolean cancelled;
    public final CopyOnWriteArrayList<Worker> workers = new CopyOnWriteArrayList<>();

    public Worker add(Worker w) {
        workers.add(w);
        return w;
    }

    public void cancel() {
        cancelled = true;
        for (Worker w : workers) {
            w.dispose();
        }
    }
}
