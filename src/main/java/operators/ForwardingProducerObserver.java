/*
 * One class with two roles named by kind, but the methods never read kind. request always treats
 * target as a BufferedSubscriber. The Observer methods always pass target on to a kind-0
 * ActionObserver.
 */
package operators;

import bookmarks.transfer.ActionObserver;
import rx.Producer;
import rx.Observer;

/** 16: requests for an observeOn subscriber (target); 10: a pending import result, handled as the import's retry is. */
public final class ForwardingProducerObserver implements Producer, Observer {

    public final int kind;
    public final Object target;

    public ForwardingProducerObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void request(long n) {
        BufferedSubscriber parent = (BufferedSubscriber) target;
        // Zero and negative requests are ignored.
        if (n > 0) {
            // Adds n to the outstanding demand and caps it at Long.MAX_VALUE on overflow. For
            // example, Long.MAX_VALUE - 1 plus 5 wraps negative, so the result becomes
            // Long.MAX_VALUE.
            parent.requested.getAndAccumulate(n, (r, m) -> r + m < 0 ? Long.MAX_VALUE : r + m);
            // Scheduling after the demand is raised lets the parent's drain see the new amount.
            parent.schedule();
        }
    }

    @Override
    public void onNext(Object value) {
        // Each value goes to a fresh kind-0 ActionObserver for the same target.
        new ActionObserver(0, target).onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        new ActionObserver(0, target).onError(error);
    }

    @Override
    public void onCompleted() {
    }
}
