// Stand-in for RxJava 1 OnSubscribeDefer (kind 0): each subscriber gets the Observable the factory makes then.
package rx.internal.operators;

import bookmarks.transfer.ActionObserver;
import rx.functions.Func0;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public final class OnSubscribeDefer implements rx.Observable.OnSubscribe {
    final Object target;

    /**
     * The kind argument is ignored here; RxJava 1's constructor takes only the factory.
     */
    public OnSubscribeDefer(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void call(Object s) {
        Subscriber child = (Subscriber) s;
        rx.Observable o;
        try {
            o = (rx.Observable) ((Func0) target).call();
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            child.onError(t);
            return;
        }
        o.unsafeSubscribe(new ActionObserver(child, child));
    }
}
