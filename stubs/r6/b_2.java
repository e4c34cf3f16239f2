// Stand-in for RxJava 1 SerialSubscription: b replaces (and unsubscribes) the held one, c unsubscribes.
package r6;

public final class b_2 implements c6.h_2 {
    private c6.h_2 current;
    private boolean done;

    public void b(c6.h_2 s) {
        c6.h_2 old;
        synchronized (this) {
            old = done ? s : current;
            if (!done) current = s;
        }
        if (old != null) old.c();
    }

    @Override
    public synchronized boolean a() {
        return done;
    }

    @Override
    public void c() {
        c6.h_2 old;
        synchronized (this) {
            if (done) return;
            done = true;
            old = current;
        }
        if (old != null) old.c();
    }
}
