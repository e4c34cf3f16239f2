package operators;

public final class OperatorBuffer implements c6.b_2 {

	public final w5.m_2 scheduler;
	public final boolean delayError;
	public final int bufferSize;
	
	/**
	 * A size of zero or less falls back to l6.e_2.i. delayError is always false here.
	 */
	public OperatorBuffer(e6.d_2 scheduler, int bufferSize) {
		
		this.scheduler = scheduler;
		this.delayError = false;

		this.bufferSize = (bufferSize <= 0) ? l6.e_2.i : bufferSize;
	}

	@Override
	public Object c_3(Object t1) {
		
		c6.g_2 child = (c6.g_2) t1;
		
		// Each child gets its own subscriber, with its own queue and worker.
		BufferedSubscriber parent = new BufferedSubscriber(scheduler, child, delayError, bufferSize);

		// if child unsubscribes it should unsubscribe the parent, but not the other way around
		child.i(new ForwardingProducerObserver(16, parent));
		child.b(parent.worker);
		child.b(parent);

		return parent;
	}
}
