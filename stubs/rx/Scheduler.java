// Stand-in for RxJava 1 Scheduler.
package rx;

import rx.functions.Action0;

public abstract class Scheduler {
    public abstract Worker createWorker();

    // Stand-in for RxJava 1 Scheduler.Worker. scheduleAction is the library's schedule(Action0); that name is
    // taken by reactive.Worker's own schedule overloads, which an Action0 overload would capture.
    public static abstract class Worker implements Subscription {
        public abstract void scheduleAction(Action0 action);
    }
}
