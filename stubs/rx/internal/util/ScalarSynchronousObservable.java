// Stand-in for RxJava 1 ScalarSynchronousObservable: emits its one value (null allowed) on the first request, then completes.
package rx.internal.util;

import java.util.concurrent.atomic.AtomicBoolean;
import rx.Subscriber;
import rx.Observable;

public final class ScalarSynchronousObservable extends Observable {
    public ScalarSynchronousObservable(Object value) {
        super(s -> {
            Subscriber child = (Subscriber) s;
            AtomicBoolean once = new AtomicBoolean();
            child.setProducer(n -> {
                // A negative n is ignored here; RxJava 1's scalar producer throws for it.
                if (n <= 0 || !once.compareAndSet(false, true) || child.isUnsubscribed()) return;
                child.onNext(value);
                if (!child.isUnsubscribed()) child.onCompleted();
            });
        });
    }
}
