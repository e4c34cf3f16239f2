// Stand-in for RxJava 1 Observable.Operator: c_3 turns the child subscriber into the parent one.
package c6;

public interface b_2 {
    Object c_3(Object child);
}
