// Stand-in for RxJava 1 Observable.OnSubscribe: c = call(subscriber).
package c6;

public interface a_2 {
    void c(Object subscriber);
}
