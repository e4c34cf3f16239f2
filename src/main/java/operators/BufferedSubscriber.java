/*
 * Buffers upstream values in a single-producer, single-consumer queue and delivers them to child
 * on a scheduler worker, within child's demand held in requested. Upstream signals only enqueue or
 * set done and error, then call schedule. The wip counter makes sure only one drain loop, call,
 * runs at a time. emitted counts deliveries since the last upstream request, and checkTerminated
 * turns done and error into the child's terminal signal.
 */
package operators;

import java.util.AbstractQueue;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import rx.Subscriber;
import rx.exceptions.MissingBackpressureException;
import rx.internal.util.unsafe.UnsafeAccess;
import rx.internal.operators.BackpressureUtils;
import rx.functions.Action0;
import rx.internal.util.RxRingBuffer;
import rx.internal.operators.NotificationLite;
import rx.Scheduler;
import rx.internal.util.atomic.SpscAtomicArrayQueue;
import rx.internal.util.unsafe.SpscArrayQueue;
import rx.plugins.RxJavaHooks;

public final class BufferedSubscriber extends Subscriber implements Action0 {

	public final Subscriber child;
	public final Scheduler.Worker worker;
	public final boolean delayError;
	public final AbstractQueue queue;
	public final int limit;
	public final AtomicLong requested = new AtomicLong();
	public final AtomicLong wip = new AtomicLong();

	public long emitted;

	public volatile boolean done;
	public Throwable error;

	public BufferedSubscriber(Scheduler scheduler, Subscriber child, boolean delayError, int bufferSize) {

		this.child = child;
		this.worker = scheduler.createWorker();
		this.delayError = delayError;

		// A size of zero or less falls back to RxRingBuffer.SIZE.
		if (bufferSize <= 0) bufferSize = RxRingBuffer.SIZE;

		// This is three quarters of the buffer. For example, 128 gives 128 - 32 = 96. Each time
		// emitted reaches it, the count is passed to request and reset to 0.
		limit = bufferSize - (bufferSize >> 2);

		// Uses the Unsafe-backed queue when Unsafe is available, otherwise the atomic-array queue.
		// Either queue holds bufferSize entries for one producer and one consumer.
		if (UnsafeAccess.isUnsafeAvailable())
			queue = new SpscArrayQueue(bufferSize);
		else
			queue = new SpscAtomicArrayQueue(bufferSize);

		// Asks upstream for a full buffer up front. After that, call requests more in batches of
		// limit.
		request(bufferSize);
	}

	@Override
	public void call() {

		long emitted = this.emitted;
		Queue q = queue;
		Subscriber child = this.child;

		// missed starts at 1, the increment that scheduled this run.
		long missed = 1;

		for (; ; ) {

			long requestAmount = requested.get();

			while (requestAmount != emitted) {

				boolean done = this.done;
				Object v = q.poll();
				boolean empty = v == null;

				// done is read before poll, so seeing done together with an empty queue means no
				// value can still arrive.
				if (checkTerminated(done, empty, child, q)) return;

				if (empty) break;

				// Null values travel through the queue as a sentinel, because poll uses null to
				// mean empty, and are turned back into null here.
				if (v == NotificationLite.ON_NEXT_NULL_SENTINEL) v = null;

				child.onNext(v);

				emitted += 1;

				// After limit deliveries (for example 96 with a buffer of 128), requested is
				// reduced by that count and the same number is requested from upstream, keeping
				// the buffer topped up.
				if (emitted == this.limit) {
					requestAmount = BackpressureUtils.produced(requested, emitted);
					request(emitted);
					emitted = 0;
				}
			}

			// Once demand is used up, termination is still checked, so completion reaches the
			// child without waiting for a further request.
			if (requestAmount == emitted)
				if (checkTerminated(done, q.isEmpty(), child, q)) return;

			this.emitted = emitted;
			// Subtracts the schedules handled so far. If more arrived meanwhile, the result is not
			// zero and the loop runs again instead of exiting.
			missed = wip.addAndGet(-missed);

			if (missed == 0) break;
		}
	}

	@Override
	public void onNext(Object t) {

		// Values after termination are dropped. A late error goes to RxJavaHooks.onError instead of child.
		if (isUnsubscribed() || done) return;

		if (t == null) t = NotificationLite.ON_NEXT_NULL_SENTINEL;

		// A full queue means upstream sent more than was requested, and that becomes a
		// MissingBackpressureException error.
		if (!queue.offer(t))
			onError(new MissingBackpressureException());
		else
			schedule();
	}

	@Override
	public void onError(Throwable e) {

		if (isUnsubscribed() || done) {
			RxJavaHooks.onError(e);
			return;
		}

		// error is written before the volatile done, so a drain that sees done also sees error.
		error = e;
		done = true;
		schedule();
	}

	@Override
	public void onCompleted() {

		if (isUnsubscribed() || done) return;

		done = true;
		schedule();
	}

	/**
	 * Returns true when the drain must stop, either because child unsubscribed or because a
	 * terminal signal was delivered. Without delayError, an error is sent at once and queued
	 * values are discarded. Completion waits for an empty queue.
	 */
	public boolean checkTerminated(boolean d, boolean empty, Subscriber child, Queue q) {

		if (child.isUnsubscribed()) {
			q.clear();

			return true;
		}

		if (d) {

			if (delayError) {
				if (empty) {
					Throwable e = error;

					try {
						
						if (e != null)
							child.onError(e);
						else
							child.onCompleted();
					} finally {
						// The worker is released even if the child's terminal callback throws.
						worker.unsubscribe();
					}
				}
			} else {
				Throwable e = error;

				if (e != null) {
					q.clear();

					try {
						child.onError(e);
					} finally {
						worker.unsubscribe();
					}

					return true;
				}

				if (empty) {

					try {
						child.onCompleted();
					} finally {
						worker.unsubscribe();
					}

					return true;
				}
			}
		}

		return false;
	}

	public void schedule() {

		// Only the call that raises wip from 0 schedules the drain. Other calls just add to the
		// count, so the running drain loops again.
		if (wip.getAndIncrement() == 0)
			worker.scheduleAction(this);
	}
}
