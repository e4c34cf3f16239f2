// Stand-in for RxJava 1 Observable: create, error, flatMap, subscribeOn, observeOn, subscribe and unsafeSubscribe.
package rx;

import app.functional.ValueTransformer;
import bookmarks.transfer.ActionObserver;
import rx.Scheduler.Worker;
import rx.android.schedulers.LooperScheduler;
import rx.exceptions.Exceptions;

public class Observable {
    final OnSubscribe onSubscribe;

    protected Observable(OnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static Observable create(OnSubscribe onSubscribe) {
        return new Observable(onSubscribe);
    }

    public static Observable error(Throwable e) {
        return create(s -> ((Subscriber) s).onError(e));
    }

    public final void unsafeSubscribe(Subscriber s) {
        try {
            onSubscribe.call(s);
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            s.onError(t);
        }
    }

    // Calls the subscriber, then unsubscribes it (and so its workers) after a terminal signal.
    public final void subscribe(Subscriber s) {
        // No done flag guards this wrapper, so signals after a terminal one still reach s; RxJava
        // 1's subscribe calls onStart first and drops such late signals through SafeSubscriber.
        unsafeSubscribe(new Subscriber(s, true) {
            public void onNext(Object v) { s.onNext(v); }
            public void onError(Throwable e) { try { s.onError(e); } finally { unsubscribe(); } }
            public void onCompleted() { try { s.onCompleted(); } finally { unsubscribe(); } }
        });
    }

    public final void subscribe(Observer observer) {
        subscribe(new ActionObserver(5, observer));
    }

    public final Observable observeOn(LooperScheduler scheduler) {
        Operator op = new operators.OperatorBuffer(scheduler, 0);
        return create(child -> unsafeSubscribe((Subscriber) op.call(child)));
    }

    // Subscribes upstream on one worker of the scheduler.
    public final Observable subscribeOn(Scheduler scheduler) {
        return create(s -> {
            Subscriber child = (Subscriber) s;
            Worker w = scheduler.createWorker();
            child.add(w);
            w.scheduleAction(() -> unsafeSubscribe(new ActionObserver(child, child)));
        });
    }

    // Maps each value to an Observable and merges their values (unbounded); completes when all have completed.
    public final Observable flatMap(ValueTransformer fn) {
        return create(s -> unsafeSubscribe(new Merge((Subscriber) s, fn, null)));
    }

    static final class Merge extends Subscriber {
        final Subscriber child;
        final ValueTransformer fn;
        final Merge outer;
        int active = 1;
        boolean done;

        Merge(Subscriber child, ValueTransformer fn, Merge outer) {
            this.child = child;
            this.fn = fn;
            this.outer = outer == null ? this : outer;
            (outer == null ? child : outer).add(this);
        }

        public void onNext(Object v) {
            synchronized (outer) {
                if (outer.done) return;
                if (fn == null) {
                    // Inner values go to the child as soon as they arrive, whatever it has
                    // requested; RxJava 1's merge queues them and emits only as far as the child
                    // requests.
                    child.onNext(v);
                    return;
                }
                outer.active++;
            }
            ((Observable) fn.apply(v)).unsafeSubscribe(new Merge(child, null, outer));
        }

        public void onError(Throwable e) {
            synchronized (outer) {
                if (outer.done) return;
                outer.done = true;
            }
            child.onError(e);
        }

        public void onCompleted() {
            synchronized (outer) {
                if (outer.done || --outer.active > 0) return;
                outer.done = true;
            }
            child.onCompleted();
        }
    }

    // Stand-in for RxJava 1 Observable.OnSubscribe.
    public interface OnSubscribe {
        void call(Object subscriber);
    }

    // Stand-in for RxJava 1 Observable.Operator: call turns the child subscriber into the parent one.
    public interface Operator {
        Object call(Object child);
    }
}
