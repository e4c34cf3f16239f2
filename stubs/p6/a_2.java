// Stand-in for RxJava 1 Schedulers: b = io().
package p6;

public final class a_2 {
    public static w5.m_2 b() {
        return schedulers.IoSchedulers.io();
    }
}
