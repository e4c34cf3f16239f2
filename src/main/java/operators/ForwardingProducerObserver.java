package operators;

import bookmarks.transfer.ActionObserver;

/** 16: requests for an observeOn subscriber (target); 10: a pending import result, handled as the import's retry is. */
public final class ForwardingProducerObserver implements c6.e_2, c6.d_2 {

    public final int kind;
    public final Object target;

    public ForwardingProducerObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b(long n) {
        BufferedSubscriber parent = (BufferedSubscriber) target;
        if (n > 0) {
            parent.requested.getAndAccumulate(n, (r, m) -> r + m < 0 ? Long.MAX_VALUE : r + m);
            parent.schedule();
        }
    }

    @Override
    public void g(Object value) {
        new ActionObserver(0, target).g(value);
    }

    @Override
    public void d(Throwable error) {
        new ActionObserver(0, target).d(error);
    }

    @Override
    public void f() {
    }
}
