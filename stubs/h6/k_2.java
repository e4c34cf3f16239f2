// Stand-in for RxJava 1 OnSubscribeDefer (kind 0): each subscriber gets the Observable the factory makes then.
package h6;

import bookmarks.transfer.ActionObserver;

public final class k_2 implements c6.a_2 {
    final Object target;

    public k_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void c(Object s) {
        c6.g_2 child = (c6.g_2) s;
        c6.c_2 o;
        try {
            o = (c6.c_2) ((g6.d_2) target).call();
        } catch (Throwable t) {
            r1.f_2.X(t);
            child.d(t);
            return;
        }
        o.p(new ActionObserver(child, child));
    }
}
