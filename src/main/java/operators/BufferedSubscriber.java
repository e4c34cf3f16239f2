package operators;

import java.util.AbstractQueue;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queues upstream values and delivers them to child on the worker. A pass keeps emitting only
 * while emitted differs from requested.
 */
public final class BufferedSubscriber extends c6.g_2 implements g6.a_2 {

	public final c6.g_2 child;
	public final c6.f_2 worker;
	public final boolean delayError;
	public final AbstractQueue queue;
	public final int limit;
	public final AtomicLong requested = new AtomicLong();
	public final AtomicLong wip = new AtomicLong();

	public long emitted;

	public volatile boolean done;
	public Throwable error;

	public BufferedSubscriber(w5.m_2 scheduler, c6.g_2 child, boolean delayError, int bufferSize) {

		this.child = child;
		this.worker = scheduler.d();
		this.delayError = delayError;

		if (bufferSize <= 0) bufferSize = l6.e_2.i;

		// This is three quarters of the buffer. For example, 128 gives 128 - 32 = 96. Each time
		// emitted reaches it, the count is passed to h and reset to 0.
		limit = bufferSize - (bufferSize >> 2);

		if (rx.internal.util.unsafe.p_2.b())
			queue = new rx.internal.util.unsafe.j_2(bufferSize);
		else
			queue = new m6.b_2(bufferSize);

		h(bufferSize);
	}

	@Override
	public void call() {

		long emitted = this.emitted;
		Queue q = queue;
		c6.g_2 child = this.child;

		// wip counts schedule calls. Only the call that moves it from 0 starts the worker. A pass
		// repeats until subtracting missed brings it back to 0, so calls made during a pass cause
		// another pass, never a second concurrent one.
		long missed = 1;

		for (; ; ) {

			long requestAmount = requested.get();

			while (requestAmount != emitted) {

				boolean done = this.done;
				Object v = q.poll();
				boolean empty = v == null;

				if (checkTerminated(done, empty, child, q)) return;

				if (empty) break;

				// A null value is queued as this marker because poll returns null for an empty
				// queue. It is turned back into null here.
				if (v == w5.e_2.e) v = null;

				child.g(v);

				emitted += 1;

				if (emitted == this.limit) {
					requestAmount = r1.f_2.N(requested, emitted);
					h(emitted);
					emitted = 0;
				}
			}

			if (requestAmount == emitted)
				if (checkTerminated(done, q.isEmpty(), child, q)) return;

			// Saved so the next pass continues the same count toward limit.
			this.emitted = emitted;
			missed = wip.addAndGet(-missed);

			if (missed == 0) break;
		}
	}

	@Override
	public void g(Object t) {

		// Values after termination are dropped. A late error goes to w5.m_2.i instead of child.
		if (a() || done) return;

		if (t == null) t = w5.e_2.e;

		// A full queue becomes a terminal error.
		if (!queue.offer(t))
			d(new f6.c_2());
		else
			schedule();
	}

	@Override
	public void d(Throwable e) {

		if (a() || done) {
			w5.m_2.i(e);
			return;
		}

		// error is written before the volatile done, so a pass that reads done also sees error.
		error = e;
		done = true;
		schedule();
	}

	@Override
	public void f() {

		if (a() || done) return;

		done = true;
		schedule();
	}

	/**
	 * A gone child clears the queue and stops. With delayError, the error waits until the queue is
	 * empty. Without it, the error discards queued values. The worker is always released after a
	 * terminal signal, even if child throws.
	 */
	public boolean checkTerminated(boolean d, boolean empty, c6.g_2 child, Queue q) {

		if (child.a()) {
			q.clear();

			return true;
		}

		if (d) {

			if (delayError) {
				if (empty) {
					Throwable e = error;

					try {
						
						if (e != null)
							child.d(e);
						else
							child.f();
					} finally {
						worker.c();
					}
				}
			} else {
				Throwable e = error;

				if (e != null) {
					q.clear();

					try {
						child.d(e);
					} finally {
						worker.c();
					}

					return true;
				}

				if (empty) {

					try {
						child.f();
					} finally {
						worker.c();
					}

					return true;
				}
			}
		}

		return false;
	}

	public void schedule() {

		if (wip.getAndIncrement() == 0)
			worker.b(this);
	}
}
