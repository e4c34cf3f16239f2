// Stand-in for a scheduler handing out workers (RxJava 2 Scheduler.createWorker).
package app.scheduling;

public interface Scheduler {
    app.work.Worker newWorker();
}
