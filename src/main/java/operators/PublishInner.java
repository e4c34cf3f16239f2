/*
 * Per-subscriber producer of a publish connection that keeps the child's outstanding demand in its
 * own long value. A large negative marker means nothing has been requested yet, Long.MIN_VALUE
 * means unsubscribed, and zero or more is the remaining demand. request and unsubscribe both call
 * parent.dispatch, and unsubscribe also removes this entry from the parent's producers array.
 */
package operators;

import java.util.concurrent.atomic.AtomicLong;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;

public final class PublishInner extends AtomicLong implements Producer, Subscription {

	public final PublishConnection parent;
	public final Subscriber child;

	public PublishInner(PublishConnection parent, Subscriber child) {

		this.parent = parent;
		this.child = child;
		// Starts at the not-yet-requested marker, which produced treats as an error.
		lazySet(-4611686018427387904L);
	}

	@Override
	public boolean isUnsubscribed() {
		return get() == Long.MIN_VALUE;
	}

	@Override
	public void request(long n) {

		if (n < 0) return;

		long r;
		long u;

		do {

			r = get();

			if (r == Long.MIN_VALUE)
				return;

			// A zero request is ignored once demand exists. From the initial marker it still sets
			// demand to 0, which counts as the first request.
			if (r >= 0 && n == 0)
				return;

			if (r == -4611686018427387904L)
				u = n;
			else {

				u = r + n;
				
				// Overflow caps demand at Long.MAX_VALUE.
				if (u < 0)
					u = Long.MAX_VALUE;
			}

		} while (!compareAndSet(r, u));

		parent.dispatch();
	}

	public long produced() {

		for (; ; ) {

			long r = get();
			
			if (r == -4611686018427387904L)
				throw new IllegalStateException("Produced without request");
			
			if (r == Long.MIN_VALUE)
				return Long.MIN_VALUE;
			
			// Takes one item off the demand. For example, 3 becomes 2, while 0 would become -1 and
			// throw.
			long u = r - 1;
			
			if (u < 0)
				throw new IllegalStateException("More produced (1) than requested (" + r + ")");
			
			if (compareAndSet(r, u))
				return u;
		}
	}

	@Override
	public void unsubscribe() {

		if (get() == Long.MIN_VALUE)
			return;

		// getAndSet lets only one of several racing unsubscribe calls do the removal.
		if (getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
			PublishConnection p = parent;

			do {

				PublishInner[] a = p.producers.get();
				int n = a.length;

				// There is nothing to remove when the array is the shared EMPTY or TERMINATED
				// marker.
				if (a == PublishConnection.EMPTY || a == PublishConnection.TERMINATED)
					break;

				int j = -1;

				for (int i = 0; i < n; i++) {
					
					if (a[i].equals(this)) {
						
						j = i;
						
						break;
					}
				}

				if (j < 0)
					break;
				
				PublishInner[] b;
				
				if (n == 1)
					b = PublishConnection.EMPTY;
				else {

					b = new PublishInner[n - 1];

					System.arraycopy(a, 0, b, 0, j);
					System.arraycopy(a, j + 1, b, j, n - j - 1);
				}

				// Copy-on-write: if another thread changed producers in between, the loop retries
				// with the fresh array.
				if (p.producers.compareAndSet(a, b))
					break;

			} while (true);

			p.dispatch();
		}
	}
}
