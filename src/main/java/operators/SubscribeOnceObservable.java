package operators;

/**
 * Only passes the SubscribeOnce to the superclass and adds no behaviour.
 */
public final class SubscribeOnceObservable extends c6.c_2 {
	
	public SubscribeOnceObservable(SubscribeOnce onSubscribe) {
		super(onSubscribe);
	}
}
