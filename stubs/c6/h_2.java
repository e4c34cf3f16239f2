// Stand-in for RxJava 1 Subscription: a = isUnsubscribed, c = unsubscribe.
package c6;

public interface h_2 {
    boolean a();
    void c();
}
