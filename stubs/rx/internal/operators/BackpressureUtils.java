// Stand-in for RxJava 1 BackpressureUtils (produced only).
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureUtils {
    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) return r;
            long u = r - n;
            if (u < 0) throw new IllegalStateException("produced past the request: " + u);
            if (requested.compareAndSet(r, u)) return u;
        }
    }
}
