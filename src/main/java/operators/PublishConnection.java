/*
 * Subscribes once to a source and multicasts it. Each incoming value goes into a bounded
 * single-producer queue. dispatch is a drain serialized by wip; it hands each value to every inner
 * that has requested, so the flow moves at the pace of the slowest live inner. Inners join through
 * add, which replaces the array with a copy. A terminal event swaps in TERMINATED so later joiners
 * are refused, clears current if it still points here, and unsubscribes, which runs RemoveAction
 * once.
 */
package operators;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import rx.Subscriber;
import rx.internal.util.RxRingBuffer;
import rx.Subscription;
import rx.exceptions.MissingBackpressureException;
import rx.internal.operators.NotificationLite;
import rx.internal.util.atomic.SpscAtomicArrayQueue;

/**
 * The upstream subscriber of a published source. Each value goes to every subscribed inner once
 * all of them have requested it; unsubscribing runs RemoveAction.
 */
public final class PublishConnection extends Subscriber {

	/**
	 * EMPTY and TERMINATED are separate empty arrays compared by identity. Only TERMINATED marks
	 * the end.
	 */
	public static final PublishInner[] EMPTY = new PublishInner[0];
	public static final PublishInner[] TERMINATED = new PublishInner[0];

	public final AtomicReference<PublishConnection> current;
	public final AtomicReference<PublishInner[]> producers = new AtomicReference<>(EMPTY);
	/**
	 * Capacity matches the initial request, so a source that respects demand never overflows the
	 * queue.
	 */
	public final Queue<Object> queue = new SpscAtomicArrayQueue(RxRingBuffer.SIZE);
	public final AtomicInteger wip = new AtomicInteger();
	/**
	 * Null while running. It is then set to an ErrorNotification or the completion sentinel, and
	 * only the first terminal event sets it.
	 */
	public volatile Object terminal;

	public PublishConnection(AtomicReference<PublishConnection> current) {
		this.current = current;
		add(new Subscription() {
			volatile boolean done;
			public boolean isUnsubscribed() { return done; }
			// The done flag makes unsubscribe calls after the first one do nothing.
			public void unsubscribe() { if (!done) { done = true; new RemoveAction(PublishConnection.this).call(); } }
		});
		// Requests a full queue's worth up front. dispatch later asks for one more value for each
		// value it removes.
		request(RxRingBuffer.SIZE);
	}

	// Adds an inner unless the connection has terminated.
	public boolean add(PublishInner inner) {
		for (; ; ) {
			PublishInner[] a = producers.get();
			if (a == TERMINATED) return false;
			// Copy-on-write: each addition builds a new array, so a dispatch loop holding the old
			// array is unaffected. The compare-and-set retries if another add or termination
			// changed the array first.
			PublishInner[] b = Arrays.copyOf(a, a.length + 1);
			b[a.length] = inner;
			if (producers.compareAndSet(a, b)) return true;
		}
	}

	@Override
	public void onNext(Object t) {
		// Null values are stored as a sentinel because the queue cannot hold null. A full queue
		// means the source sent more than was requested, and that becomes an error.
		if (!queue.offer(t == null ? NotificationLite.ON_NEXT_NULL_SENTINEL : t)) onError(new MissingBackpressureException());
		else dispatch();
	}

	@Override
	public void onError(Throwable e) {
		// Only the first terminal event counts; later ones are dropped.
		if (terminal == null) {
			terminal = new ErrorNotification(e);
			dispatch();
		}
	}

	@Override
	public void onCompleted() {
		if (terminal == null) {
			terminal = NotificationLite.ON_COMPLETED_SENTINEL;
			dispatch();
		}
	}

	// An error ends at once; completion once the queue is empty. Either is sent to every inner.
	boolean checkTerminated(Object term, boolean empty) {
		// Returns false while running, and also while completed but with values still queued. An
		// error cuts ahead of any queued values.
		if (term == null || (!empty && NotificationLite.isCompleted(term))) return false;
		// Clears the shared reference only if it still points here, so a newer connection is left
		// alone.
		current.compareAndSet(this, null);
		// getAndSet makes the terminal event reach each inner exactly once and makes add fail from
		// then on.
		for (PublishInner ip : producers.getAndSet(TERMINATED)) NotificationLite.accept(ip.child, term);
		unsubscribe();
		return true;
	}

	public void dispatch() {
		// Only the caller that raises wip from 0 drains. Other callers just bump the count, which
		// makes the drainer loop again.
		if (wip.getAndIncrement() != 0) return;
		for (int missed = 1; ; ) {
			boolean empty = queue.isEmpty();
			if (checkTerminated(terminal, empty)) return;
			if (!empty) {
				PublishInner[] ps = producers.get();
				long max = Long.MAX_VALUE;
				int gone = 0;
				for (PublishInner ip : ps) {
					long r = ip.get();
					// max is the smallest live demand. For example, inners wanting 5 and 2 give at
					// most 2 values this pass. An inner whose value is Long.MIN_VALUE counts as
					// gone.
					if (r >= 0) max = Math.min(max, r);
					else if (r == Long.MIN_VALUE) gone++;
				}
				// With no live inner, values are dropped one at a time.
				if (ps.length == gone) {
					Object term = terminal;
					// With no live inner, one value is dropped and one replacement requested, so
					// the source keeps flowing.
					if (checkTerminated(term, queue.poll() == null)) return;
					request(1);
					continue;
				}
				int sent = 0;
				while (sent < max) {
					Object term = terminal;
					Object v = queue.poll();
					empty = v == null;
					if (checkTerminated(term, empty)) return;
					if (empty) break;
					for (PublishInner ip : ps) {
						// Only inners that still have demand get the value, and produced() is
						// called for each one that did.
						if (ip.get() > 0) {
							ip.child.onNext(v == NotificationLite.ON_NEXT_NULL_SENTINEL ? null : v);
							ip.produced();
						}
					}
					sent++;
				}
				// Asks for exactly as many values as were taken, keeping the source at most one
				// queue's worth ahead.
				if (sent > 0) request(sent);
				// Loops again while there was demand and values remain. Otherwise it falls through
				// to the missed check.
				if (max != 0 && !empty) continue;
			}
			// Subtracts the passes already handled. If more dispatch calls arrived meanwhile,
			// missed stays nonzero and the loop runs again.
			if ((missed = wip.addAndGet(-missed)) == 0) return;
		}
	}
}
