/*
 * Replays the ReplayCache's stored entries to one subscriber and tracks its position in the
 * cache's linked arrays. The long value is the outstanding request, and a negative value means
 * unsubscribed. drain uses the emitting and missed flags under this object's lock, so only one
 * thread emits at a time and calls that arrive during emission force another pass.
 */
package operators;

import java.util.concurrent.atomic.AtomicLong;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.internal.operators.NotificationLite;
import rx.exceptions.OnErrorThrowable;
import rx.exceptions.Exceptions;

public final class ReplayInner extends AtomicLong implements Producer, Subscription {

	public final Subscriber child;
	public final ReplayCache parent;

	/**
	 * consumed counts the entries delivered in total. bufferIndex is the slot within the current
	 * array, buffer.
	 */
	public int consumed;
	public Object[] buffer;
	public int bufferIndex;

	public boolean emitting;
	public boolean missed;

	public ReplayInner(Subscriber child, ReplayCache parent) {

		this.child = child;
		this.parent = parent;
	}

	@Override
	public boolean isUnsubscribed() {
		return get() < 0;
	}

	@Override
	public void request(long n) {

		for (; ; ) {
			
			long requests = get();
			
			if (requests < 0) return;

			long update = requests + n;
			
			// Overflow caps demand at Long.MAX_VALUE.
			if (update < 0) update = Long.MAX_VALUE;

			if (compareAndSet(requests, update)) {

				drain();

				return;
			}
		}
	}

	@Override
	public void unsubscribe() {

		if (get() >= 0) {

			// getAndSet to -1 lets only the first unsubscribe call remove the entry.
			long r = getAndSet(-1);
			
			if (r >= 0) {
				ReplayCache p = parent;
				
				// Locks the same monitor that SubscribeOnce uses to append, so an addition and a
				// removal never overwrite each other's array.
				synchronized (p.subscriptions) {
					
					ReplayInner[] a = p.subscribers;
					int n = a.length;

					int j = -1;

					for (int i = 0; i < n; i++) {
						
						if (a[i].equals(this)) {
							j = i;
							break;
						}
					}

					if (j < 0) return;

					if (n == 1)
						p.subscribers = ReplayCache.EMPTY;
					else {

						ReplayInner[] b = new ReplayInner[n - 1];

						System.arraycopy(a, 0, b, 0, j);
						System.arraycopy(a, j + 1, b, j, n - j - 1);

						p.subscribers = b;
					}
				}
			}
		}
	}

	public void drain() {

		synchronized (this) {
			
			if (emitting) {
				missed = true;
				
				return;
			}
			
			emitting = true;
		}

		boolean skipFinal = false;

		try {
			
			Subscriber child = this.child;

			for (; ; ) {

				long requests = get();
				
				if (requests < 0) {
					
					skipFinal = true;
					
					return;
				}
				
				// read ahead the current size
				int produced = parent.size;

				if (produced != 0) {
					
					Object[] array = buffer;
					
					if (array == null) {
						array = parent.head;
						buffer = array;
					}

					// The last slot of each array links to the next array, so n is the number of
					// item slots per array.
					int n = array.length - 1;
					int index = consumed;
					int indexUpdate = bufferIndex;

					if (requests == 0) {

						Object o = array[indexUpdate];

						if (NotificationLite.isCompleted(o)) {
							child.onCompleted();
							unsubscribe();
							
							skipFinal = true;

							return;
						}
						
						if (o instanceof ErrorNotification) {
							child.onError(((ErrorNotification) o).error);
							unsubscribe();
							
							skipFinal = true;

							return;
						}
					} else if (requests > 0) {

						long e = 0;

						// Example: with 5 entries stored, 2 consumed and 10 requested, three
						// entries are sent and requests ends at 7.
						while (index < produced && requests > 0) {
							
							if (child.isUnsubscribed()) {
								skipFinal = true;

								return;
							}

							if (indexUpdate == n) {
								// At the link slot, moves on to the next array and starts from its
								// first slot.
								array = (Object[]) array[n];
								indexUpdate = 0;
							}

							Object o = array[indexUpdate];

							try {
								
								// accept returns true for a terminal entry, after which this
								// subscriber is removed from the cache.
								if (NotificationLite.accept(child, o)) {
									skipFinal = true;
									unsubscribe();

									return;
								}
							} catch (Throwable err) {
								Exceptions.throwIfFatal(err);
								unsubscribe();
								skipFinal = true;

								// A failure thrown from onNext is sent to the child as an error
								// with the value attached. A failure inside a terminal callback is
								// not sent again.
								if (!(o instanceof ErrorNotification) && !NotificationLite.isCompleted(o)) {
									
									if (o == NotificationLite.ON_NEXT_NULL_SENTINEL) o = null;

									OnErrorThrowable.addValueAsLastCause(err, o);
									child.onError(err);
								}

								return;
							}

							++indexUpdate;
							++index;

							--requests;
							++e;
						}

						if (child.isUnsubscribed()) {
							skipFinal = true;
							
							return;
						}
						
						consumed = index;
						bufferIndex = indexUpdate;
						buffer = array;
						
						// Subtracts only what was emitted, so requests added meanwhile are kept.
						addAndGet(-e);
					}
				}

				synchronized (this) {
					
					// With no missed call the loop ends, and emitting is cleared under the same
					// lock.
					if (!missed) {
						skipFinal = true;
						emitting = false;
						
						return;
					}
					
					missed = false;
				}
			}
		} finally {
			
			// Reached only when an exception escaped. emitting is reset so that later drains can
			// run.
			if (!skipFinal) {
				
				synchronized (this) {
					emitting = false;
				}
			}
		}
	}
}
