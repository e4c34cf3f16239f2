package operators;

import rx.Subscriber;
import rx.android.schedulers.LooperScheduler;
import rx.Scheduler;
import rx.internal.util.RxRingBuffer;
import rx.Observable;

public final class OperatorBuffer implements Observable.Operator {

	public final Scheduler scheduler;
	public final boolean delayError;
	public final int bufferSize;
	
	/**
	 * A size of zero or less falls back to RxRingBuffer.SIZE. delayError is always false here.
	 */
	public OperatorBuffer(LooperScheduler scheduler, int bufferSize) {
		
		this.scheduler = scheduler;
		this.delayError = false;

		this.bufferSize = (bufferSize <= 0) ? RxRingBuffer.SIZE : bufferSize;
	}

	@Override
	public Object call(Object t1) {
		
		Subscriber child = (Subscriber) t1;
		
		// Each child gets its own subscriber, with its own queue and worker.
		BufferedSubscriber parent = new BufferedSubscriber(scheduler, child, delayError, bufferSize);

		// if child unsubscribes it should unsubscribe the parent, but not the other way around
		child.setProducer(new ForwardingProducerObserver(16, parent));
		child.add(parent.worker);
		child.add(parent);

		return parent;
	}
}
