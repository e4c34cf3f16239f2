package operators;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The upstream subscriber of a published source. Each value goes to every subscribed inner once
 * all of them have requested it; unsubscribing runs RemoveAction.
 */
public final class PublishConnection extends c6.g_2 {

	public static final PublishInner[] EMPTY = new PublishInner[0];
	public static final PublishInner[] TERMINATED = new PublishInner[0];

	public final AtomicReference<PublishConnection> current;
	public final AtomicReference<PublishInner[]> producers = new AtomicReference<>(EMPTY);
	public final Queue<Object> queue = new m6.b_2(l6.e_2.i);
	public final AtomicInteger wip = new AtomicInteger();
	public volatile Object terminal;

	public PublishConnection(AtomicReference<PublishConnection> current) {
		this.current = current;
		b(new c6.h_2() {
			volatile boolean done;
			public boolean a() { return done; }
			public void c() { if (!done) { done = true; new RemoveAction(PublishConnection.this).call(); } }
		});
		h(l6.e_2.i);
	}

	// Adds an inner unless the connection has terminated.
	public boolean add(PublishInner inner) {
		for (; ; ) {
			PublishInner[] a = producers.get();
			if (a == TERMINATED) return false;
			PublishInner[] b = Arrays.copyOf(a, a.length + 1);
			b[a.length] = inner;
			if (producers.compareAndSet(a, b)) return true;
		}
	}

	@Override
	public void g(Object t) {
		if (!queue.offer(t == null ? w5.e_2.e : t)) d(new f6.c_2());
		else dispatch();
	}

	@Override
	public void d(Throwable e) {
		if (terminal == null) {
			terminal = new ErrorNotification(e);
			dispatch();
		}
	}

	@Override
	public void f() {
		if (terminal == null) {
			terminal = w5.e_2.d;
			dispatch();
		}
	}

	// An error ends at once; completion once the queue is empty. Either is sent to every inner.
	boolean checkTerminated(Object term, boolean empty) {
		if (term == null || (!empty && w5.e_2.t(term))) return false;
		current.compareAndSet(this, null);
		for (PublishInner ip : producers.getAndSet(TERMINATED)) w5.e_2.a(ip.child, term);
		c();
		return true;
	}

	public void dispatch() {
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
					if (r >= 0) max = Math.min(max, r);
					else if (r == Long.MIN_VALUE) gone++;
				}
				// With no live inner, values are dropped one at a time.
				if (ps.length == gone) {
					Object term = terminal;
					if (checkTerminated(term, queue.poll() == null)) return;
					h(1);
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
						if (ip.get() > 0) {
							ip.child.g(v == w5.e_2.e ? null : v);
							ip.produced();
						}
					}
					sent++;
				}
				if (sent > 0) h(sent);
				if (max != 0 && !empty) continue;
			}
			if ((missed = wip.addAndGet(-missed)) == 0) return;
		}
	}
}
