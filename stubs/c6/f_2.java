// Stand-in for RxJava 1 Scheduler.Worker: b schedules an action; a/c are the subscription calls.
package c6;

public abstract class f_2 implements h_2 {
    public abstract void b(g6.a_2 action);
}
