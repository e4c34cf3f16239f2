/*
 * Caches every value and terminal signal in a linked array list and hands each new entry to all
 * ReplayInner subscribers by draining them.
 */
package operators;

import rx.internal.operators.NotificationLite;
import rx.Observer;
import rx.subscriptions.SerialSubscription;
import rx.Observable;
import rx.internal.util.LinkedArrayList;

/**
 * Stores every signal through add(...) and drains all subscribers after each one. done drops
 * anything after a terminal signal.
 */
public final class ReplayCache extends LinkedArrayList implements Observer {

	/**
	 * Holds the upstream connection, so a terminal signal can cut it off.
	 */
	public final SerialSubscription subscriptions;
	public final Observable actual;

	/**
	 * Shared empty array. Writers replace the whole array, so this one instance can be reused and
	 * compared by reference.
	 */
	public static final ReplayInner[] EMPTY = new ReplayInner[0];

	/**
	 * Volatile so drains see the latest array without locking. Writers replace it while holding
	 * the subscriptions lock.
	 */
	public volatile ReplayInner[] subscribers;
	public boolean done;

	public ReplayCache(Observable actual) {
		
		this.actual = actual;

		subscribers = EMPTY;
		subscriptions = new SerialSubscription();
	}

	public void drainSubscribers() {
		
		ReplayInner[] a = subscribers;

		for (ReplayInner in : a)
			in.drain();
	}

	@Override
	public void onError(Throwable e) {

		if (done)
			return;

		done = true;

		add(new ErrorNotification(e));
		// The signal is stored before upstream is cut, so subscribers that arrive later still
		// replay it.
		subscriptions.unsubscribe();
		drainSubscribers();
	}

	@Override
	public void onCompleted() {
		if (done) return;
		done = true;

		add(NotificationLite.ON_COMPLETED_SENTINEL);
		subscriptions.unsubscribe();

		drainSubscribers();
	}

	@Override
	public void onNext(Object t) {

		if (done) return;

		if (t == null) t = NotificationLite.ON_NEXT_NULL_SENTINEL;

		add(t);

		drainSubscribers();
	}
}
