// Stand-in for RxJava 1 SubscriptionList: b adds, c unsubscribes all (and any added later).
package r6;

import java.util.ArrayList;

public final class a_2 implements c6.h_2 {
    private ArrayList<c6.h_2> list = new ArrayList<>();
    private volatile boolean done;

    public void b(c6.h_2 s) {
        synchronized (this) {
            if (!done) {
                list.add(s);
                return;
            }
        }
        s.c();
    }

    @Override
    public boolean a() {
        return done;
    }

    @Override
    public void c() {
        ArrayList<c6.h_2> l;
        synchronized (this) {
            if (done) return;
            done = true;
            l = list;
            list = null;
        }
        for (c6.h_2 s : l) s.c();
    }
}
