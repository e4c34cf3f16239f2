// Stand-in for RxJava 1 ProducerArbiter: c = produced(n), d = setProducer, b = request; the rest is asked of a new producer.
package i6;

public final class a_2 implements c6.e_2 {
    long requested;
    c6.e_2 producer;

    @Override
    public void b(long n) {
        c6.e_2 p;
        synchronized (this) {
            requested = requested + n < 0 ? Long.MAX_VALUE : requested + n;
            p = producer;
        }
        if (p != null) p.b(n);
    }

    public synchronized void c(long n) {
        if (requested != Long.MAX_VALUE) requested -= n;
    }

    public void d(c6.e_2 p) {
        long r;
        synchronized (this) {
            producer = p;
            r = requested;
        }
        if (p != null && r > 0) p.b(r);
    }
}
