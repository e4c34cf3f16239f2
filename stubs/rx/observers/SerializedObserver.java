// Stand-in for RxJava 1 SerializedObserver: one signal at a time.
package rx.observers;

import rx.Subscriber;
import rx.Observer;

public final class SerializedObserver implements Observer {
    final Observer actual;

    public SerializedObserver(Subscriber actual) {
        this.actual = actual;
    }

    /**
     * Callers block while another signal is delivered; RxJava 1 queues concurrent signals instead.
     */
    public synchronized void onNext(Object v) { actual.onNext(v); }
    public synchronized void onError(Throwable e) { actual.onError(e); }
    public synchronized void onCompleted() { actual.onCompleted(); }
}
