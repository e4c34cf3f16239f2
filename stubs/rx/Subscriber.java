// Stand-in for RxJava 1 Subscriber, with its request/setProducer contract.
package rx;

import rx.internal.util.SubscriptionList;

/**
 * Has no onStart, which RxJava 1's Subscriber declares as an empty hook that subscribe calls
 * before any signal.
 */
public abstract class Subscriber implements Observer, Subscription {
    public final SubscriptionList subscriptions;
    final Subscriber subscriber;
    Producer producer;
    long requested = Long.MIN_VALUE; // MIN_VALUE: nothing requested yet

    protected Subscriber() {
        this(null, false);
    }

    protected Subscriber(Subscriber other, boolean share) {
        subscriber = other;
        subscriptions = share && other != null ? other.subscriptions : new SubscriptionList();
    }

    public final void add(Subscription s) {
        subscriptions.add(s);
    }

    @Override
    public final boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    // Requests made before a producer is set add up; after, they go to the producer.
    protected final void request(long n) {
        if (n < 0) throw new IllegalArgumentException("negative request: " + n);
        Producer p;
        synchronized (this) {
            p = producer;
            if (p == null) {
                long r = requested == Long.MIN_VALUE ? 0 : requested;
                requested = r + n < 0 ? Long.MAX_VALUE : r + n;
                return;
            }
        }
        p.request(n);
    }

    public void setProducer(Producer p) {
        long r;
        synchronized (this) {
            r = requested;
            producer = p;
        }
        if (subscriber != null && r == Long.MIN_VALUE) subscriber.setProducer(p);
        else p.request(r == Long.MIN_VALUE ? Long.MAX_VALUE : r);
    }
}
