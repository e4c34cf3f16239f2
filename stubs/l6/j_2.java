// Stand-in for RxJava 1 ScalarSynchronousObservable: emits its one value (null allowed) on the first request, then completes.
package l6;

import java.util.concurrent.atomic.AtomicBoolean;

public final class j_2 extends c6.c_2 {
    public j_2(Object value) {
        super(s -> {
            c6.g_2 child = (c6.g_2) s;
            AtomicBoolean once = new AtomicBoolean();
            child.i(n -> {
                if (n <= 0 || !once.compareAndSet(false, true) || child.a()) return;
                child.g(value);
                if (!child.a()) child.f();
            });
        });
    }
}
