// Stand-in for RxJava 1 SubscriptionList: unsubscribe unsubscribes all (and any added later).
package rx.internal.util;

import java.util.ArrayList;
import rx.Subscription;

public final class SubscriptionList implements Subscription {
    private ArrayList<Subscription> list = new ArrayList<>();
    private volatile boolean done;

    public void add(Subscription s) {
        synchronized (this) {
            if (!done) {
                list.add(s);
                return;
            }
        }
        s.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return done;
    }

    @Override
    public void unsubscribe() {
        ArrayList<Subscription> l;
        synchronized (this) {
            if (done) return;
            done = true;
            l = list;
            list = null;
        }
        // An exception from one stops the rest; RxJava 1 unsubscribes all, then rethrows.
        for (Subscription s : l) s.unsubscribe();
    }
}
