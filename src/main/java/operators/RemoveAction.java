/*
 * Terminates a PublishConnection by marking its producers TERMINATED and then clearing current,
 * but only if current still points to this connection.
 */
package operators;

import java.util.concurrent.atomic.AtomicReference;
import rx.functions.Action0;

public final class RemoveAction implements Action0 {

	public final PublishConnection parent;

	public RemoveAction(PublishConnection parent) {
		this.parent = parent;
	}

	@Override
	public void call() {

		PublishConnection p = parent;
		p.producers.getAndSet(PublishConnection.TERMINATED);
		
		AtomicReference<PublishConnection> c = p.current;
		
		// The swap is retried only while current is still this connection. A connection that has
		// taken its place is left alone.
		while (!c.compareAndSet(p, null) && c.get() == p)
			;
	}
}
