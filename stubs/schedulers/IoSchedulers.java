// Stand-in for the io Schedulers holder: one scheduler whose workers each run on a new daemon thread.
package schedulers;

import app.scheduler.HandlerSchedulerFactory;
import scheduling.Scheduler;
import threading.WorkerThreadFactory;

public final class IoSchedulers {
    static final Scheduler IO = new HandlerSchedulerFactory(new WorkerThreadFactory("io-"));

    public static Scheduler io() {
        return IO;
    }
}
