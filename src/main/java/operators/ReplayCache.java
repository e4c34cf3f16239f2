package operators;

/**
 * Stores every signal through a(...) and drains all subscribers after each one. done drops
 * anything after a terminal signal.
 */
public final class ReplayCache extends l6.c_2 implements c6.d_2 {

	public final r6.b_2 subscriptions;
	public final c6.c_2 actual;

	public static final ReplayInner[] EMPTY = new ReplayInner[0];

	public volatile ReplayInner[] subscribers;
	public boolean done;

	public ReplayCache(c6.c_2 actual) {
		
		this.actual = actual;

		subscribers = EMPTY;
		subscriptions = new r6.b_2();
	}

	public void drainSubscribers() {
		
		ReplayInner[] a = subscribers;

		for (ReplayInner in : a)
			in.drain();
	}

	@Override
	public void d(Throwable e) {

		if (done)
			return;

		done = true;

		// The terminal entry is stored before draining, so subscribers reading up to the new size
		// see it.
		a(new ErrorNotification(e));
		subscriptions.c();
		drainSubscribers();
	}

	@Override
	public void f() {
		if (done) return;
		done = true;

		a(w5.e_2.d);
		subscriptions.c();

		drainSubscribers();
	}

	@Override
	public void g(Object t) {

		if (done) return;

		// A null value is stored as a marker, the same one drains map back to null.
		if (t == null) t = w5.e_2.e;

		a(t);

		drainSubscribers();
	}
}
