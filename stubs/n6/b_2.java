// Stand-in for RxJava 1 SerializedObserver: one signal at a time.
package n6;

public final class b_2 implements c6.d_2 {
    final c6.d_2 actual;

    public b_2(c6.g_2 actual) {
        this.actual = actual;
    }

    public synchronized void g(Object v) { actual.g(v); }
    public synchronized void d(Throwable e) { actual.d(e); }
    public synchronized void f() { actual.f(); }
}
