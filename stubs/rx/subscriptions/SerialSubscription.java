// Stand-in for RxJava 1 SerialSubscription: set replaces (and unsubscribes) the held one.
package rx.subscriptions;

import rx.Subscription;

public final class SerialSubscription implements Subscription {
    private Subscription current;
    private boolean done;

    public void set(Subscription s) {
        Subscription old;
        synchronized (this) {
            // A null s clears the held one; RxJava 1 throws IllegalArgumentException for null.
            old = done ? s : current;
            if (!done) current = s;
        }
        if (old != null) old.unsubscribe();
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        return done;
    }

    @Override
    public void unsubscribe() {
        Subscription old;
        synchronized (this) {
            if (done) return;
            done = true;
            old = current;
        }
        if (old != null) old.unsubscribe();
    }
}
