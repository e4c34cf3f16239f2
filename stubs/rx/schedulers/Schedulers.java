// Stand-in for RxJava 1 Schedulers (io only).
package rx.schedulers;

import rx.Scheduler;

public final class Schedulers {
    public static Scheduler io() {
        return schedulers.IoSchedulers.io();
    }
}
