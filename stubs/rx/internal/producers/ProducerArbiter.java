// Stand-in for RxJava 1 ProducerArbiter: what is still requested is asked of a new producer.
package rx.internal.producers;

import rx.Producer;

public final class ProducerArbiter implements Producer {
    long requested;
    Producer producer;

    @Override
    public void request(long n) {
        Producer p;
        synchronized (this) {
            // A negative n is not rejected; RxJava 1's ProducerArbiter throws
            // IllegalArgumentException.
            requested = requested + n < 0 ? Long.MAX_VALUE : requested + n;
            p = producer;
        }
        if (p != null) p.request(n);
    }

    public synchronized void produced(long n) {
        if (requested != Long.MAX_VALUE) requested -= n;
    }

    public void setProducer(Producer p) {
        long r;
        synchronized (this) {
            producer = p;
            r = requested;
        }
        if (p != null && r > 0) p.request(r);
    }
}
