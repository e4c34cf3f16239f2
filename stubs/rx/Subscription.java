// Stand-in for RxJava 1 Subscription.
package rx;

public interface Subscription {
    boolean isUnsubscribed();
    void unsubscribe();
}
