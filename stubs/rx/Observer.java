// Stand-in for RxJava 1 Observer.
package rx;

public interface Observer {
    void onNext(Object v);
    void onError(Throwable e);
    void onCompleted();
}
