// Stand-in for RxJava 1 Observable: create o, error a, flatMap b, subscribeOn n, observeOn j, subscribe l/m, unsafeSubscribe p.
package c6;

import app.functional.ValueTransformer;
import bookmarks.transfer.ActionObserver;

public class c_2 {
    final a_2 f;

    protected c_2(a_2 onSubscribe) {
        f = onSubscribe;
    }

    public static c_2 o(a_2 onSubscribe) {
        return new c_2(onSubscribe);
    }

    public static c_2 a(Throwable e) {
        return o(s -> ((g_2) s).d(e));
    }

    public final void p(g_2 s) {
        try {
            f.c(s);
        } catch (Throwable t) {
            r1.f_2.X(t);
            s.d(t);
        }
    }

    // Calls the subscriber, then unsubscribes it (and so its workers) after a terminal signal.
    public final void l(g_2 s) {
        p(new g_2(s, true) {
            public void g(Object v) { s.g(v); }
            public void d(Throwable e) { try { s.d(e); } finally { c(); } }
            public void f() { try { s.f(); } finally { c(); } }
        });
    }

    public final void m(d_2 observer) {
        l(new ActionObserver(5, observer));
    }

    public final c_2 j(e6.d_2 scheduler) {
        b_2 op = new operators.OperatorBuffer(scheduler, 0);
        return o(child -> p((g_2) op.c_3(child)));
    }

    // Subscribes upstream on one worker of the scheduler.
    public final c_2 n(w5.m_2 scheduler) {
        return o(s -> {
            g_2 child = (g_2) s;
            f_2 w = scheduler.d();
            child.b(w);
            w.b(() -> p(new ActionObserver(child, child)));
        });
    }

    // Maps each value to an Observable and merges their values (unbounded); completes when all have completed.
    public final c_2 b(ValueTransformer fn) {
        return o(s -> p(new Merge((g_2) s, fn, null)));
    }

    static final class Merge extends g_2 {
        final g_2 child;
        final ValueTransformer fn;
        final Merge outer;
        int active = 1;
        boolean done;

        Merge(g_2 child, ValueTransformer fn, Merge outer) {
            this.child = child;
            this.fn = fn;
            this.outer = outer == null ? this : outer;
            (outer == null ? child : outer).b(this);
        }

        public void g(Object v) {
            synchronized (outer) {
                if (outer.done) return;
                if (fn == null) {
                    child.g(v);
                    return;
                }
                outer.active++;
            }
            ((c_2) fn.apply(v)).p(new Merge(child, null, outer));
        }

        public void d(Throwable e) {
            synchronized (outer) {
                if (outer.done) return;
                outer.done = true;
            }
            child.d(e);
        }

        public void f() {
            synchronized (outer) {
                if (outer.done || --outer.active > 0) return;
                outer.done = true;
            }
            child.f();
        }
    }
}
