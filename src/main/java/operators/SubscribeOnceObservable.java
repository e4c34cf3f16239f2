/*
 * Observable whose subscribe behaviour is the given SubscribeOnce, so all its subscribers share
 * one replay cache.
 */
package operators;

import rx.Observable;

public final class SubscribeOnceObservable extends Observable {
	
	public SubscribeOnceObservable(SubscribeOnce onSubscribe) {
		super(onSubscribe);
	}
}
