// Stand-in for RxJava 1 Subscriber: g/d/f observer calls, subscription list g, request h and setProducer i.
package c6;

public abstract class g_2 implements d_2, h_2 {
    public final r6.a_2 g;
    final g_2 op;
    e_2 producer;
    long requested = Long.MIN_VALUE; // MIN_VALUE: nothing requested yet

    protected g_2() {
        this(null, false);
    }

    protected g_2(g_2 other, boolean share) {
        op = other;
        g = share && other != null ? other.g : new r6.a_2();
    }

    public final void b(h_2 s) {
        g.b(s);
    }

    @Override
    public final boolean a() {
        return g.a();
    }

    @Override
    public final void c() {
        g.c();
    }

    // Requests made before a producer is set add up; after, they go to the producer.
    protected final void h(long n) {
        if (n < 0) throw new IllegalArgumentException("negative request: " + n);
        e_2 p;
        synchronized (this) {
            p = producer;
            if (p == null) {
                long r = requested == Long.MIN_VALUE ? 0 : requested;
                requested = r + n < 0 ? Long.MAX_VALUE : r + n;
                return;
            }
        }
        p.b(n);
    }

    public void i(e_2 p) {
        long r;
        synchronized (this) {
            r = requested;
            producer = p;
        }
        if (op != null && r == Long.MIN_VALUE) op.i(p);
        else p.b(r == Long.MIN_VALUE ? Long.MAX_VALUE : r);
    }
}
