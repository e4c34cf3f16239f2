// Stand-in for RxJava 1 NotificationLite: errors are stored as operators.ErrorNotification.
package rx.internal.operators;

import operators.ErrorNotification;
import rx.Observer;

public final class NotificationLite {
    public static final Object ON_NEXT_NULL_SENTINEL = new Object();
    public static final Object ON_COMPLETED_SENTINEL = new Object();

    public static boolean isCompleted(Object o) {
        return o == ON_COMPLETED_SENTINEL;
    }

    // Delivers o to the observer; true when it was a terminal signal.
    public static boolean accept(Observer observer, Object o) {
        if (o == ON_COMPLETED_SENTINEL) {
            observer.onCompleted();
            return true;
        }
        if (o instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) o).error);
            return true;
        }
        // A null o is delivered as null; RxJava 1 throws IllegalArgumentException instead.
        observer.onNext(o == ON_NEXT_NULL_SENTINEL ? null : o);
        return false;
    }
}
