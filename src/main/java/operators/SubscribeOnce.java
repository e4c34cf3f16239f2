package operators;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The boolean state records whether the source has been connected.
 */
public final class SubscribeOnce extends AtomicBoolean implements c6.a_2 {

	public final ReplayCache subject;
	
	public SubscribeOnce(ReplayCache subject) {
		this.subject = subject;
	}
	
	@Override
	public void c(Object t1) {
		
		c6.g_2 subscriber = (c6.g_2) t1;
		
		ReplayInner st = new ReplayInner(subscriber, subject);

		// Append the new producer to the cache's subscriber array.
		synchronized (subject.subscriptions) {
			// Copy-on-write: a new array replaces subscribers. A drain iterating an older snapshot
			// is unaffected, and the volatile write publishes the new array.
			ReplayInner[] current = subject.subscribers;
			int length = current.length;
			ReplayInner[] updated = new ReplayInner[length + 1];
			System.arraycopy(current, 0, updated, 0, length);
			updated[length] = st;
			subject.subscribers = updated;
		}

		subscriber.g.b(st);
		subscriber.i(st);

		// Connect to the source only for the first subscriber.
		if (!get() && compareAndSet(false, true)) {
			// get() skips the CAS once connected. Only the caller whose compareAndSet wins reaches
			// this point.
			bookmarks.transfer.ActionObserver connection = new bookmarks.transfer.ActionObserver(5, subject);
			subject.subscriptions.b(connection);
			subject.actual.p(connection);
		}
	}
}
