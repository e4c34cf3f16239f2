// Stand-in for RxJava 1 BackpressureUtils.produced (N) and Exceptions.throwIfFatal (X).
package r1;

import java.util.concurrent.atomic.AtomicLong;

public final class f_2 {
    public static long N(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) return r;
            long u = r - n;
            if (u < 0) throw new IllegalStateException("produced past the request: " + u);
            if (requested.compareAndSet(r, u)) return u;
        }
    }

    public static void X(Throwable t) {
        if (t instanceof exceptions.UnhandledErrorException) throw (RuntimeException) t;
        if (t instanceof VirtualMachineError || t instanceof LinkageError) throw (Error) t;
    }
}
