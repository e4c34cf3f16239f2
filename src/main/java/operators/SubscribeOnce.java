/*
 * Subscribe logic for a replaying observable. Each subscriber gets a ReplayInner added to the
 * cache's subscriber array, and only the first subscriber connects the cache to the source.
 */
package operators;

import java.util.concurrent.atomic.AtomicBoolean;
import rx.Subscriber;
import rx.Observable;
import bookmarks.transfer.ActionObserver;

public final class SubscribeOnce extends AtomicBoolean implements Observable.OnSubscribe {

	public final ReplayCache subject;
	
	public SubscribeOnce(ReplayCache subject) {
		this.subject = subject;
	}
	
	@Override
	public void call(Object t1) {
		
		Subscriber subscriber = (Subscriber) t1;
		
		ReplayInner st = new ReplayInner(subscriber, subject);

		// Append the new producer to the cache's subscriber array.
		synchronized (subject.subscriptions) {
			ReplayInner[] current = subject.subscribers;
			int length = current.length;
			ReplayInner[] updated = new ReplayInner[length + 1];
			System.arraycopy(current, 0, updated, 0, length);
			updated[length] = st;
			subject.subscribers = updated;
		}

		// setProducer hands the child's pending request to st, which starts its replay from the
		// first cached entry.
		subscriber.subscriptions.add(st);
		subscriber.setProducer(st);

		// Connect to the source only for the first subscriber.
		if (!get() && compareAndSet(false, true)) {
			ActionObserver connection = new ActionObserver(5, subject);
			// The connection is stored in subscriptions, so a terminal signal in ReplayCache can
			// unsubscribe it.
			subject.subscriptions.set(connection);
			subject.actual.unsafeSubscribe(connection);
		}
	}
}
