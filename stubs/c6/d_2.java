// Stand-in for RxJava 1 Observer: g = onNext, d = onError, f = onCompleted.
package c6;

public interface d_2 {
    void g(Object v);
    void d(Throwable e);
    void f();
}
