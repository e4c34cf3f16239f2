// Stand-in for RxJava 1 NotificationLite: e = null marker, d = completed marker; errors are operators.ErrorNotification.
package w5;

import operators.ErrorNotification;

public final class e_2 {
    public static final Object e = new Object();
    public static final Object d = new Object();

    public static boolean t(Object o) {
        return o == d;
    }

    // Delivers o to the observer; true when it was a terminal signal.
    public static boolean a(c6.d_2 observer, Object o) {
        if (o == d) {
            observer.f();
            return true;
        }
        if (o instanceof ErrorNotification) {
            observer.d(((ErrorNotification) o).error);
            return true;
        }
        observer.g(o == e ? null : o);
        return false;
    }
}
