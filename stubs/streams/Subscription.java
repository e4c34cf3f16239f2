// Stand-in for a Reactive Streams Subscription (request only).
package streams;

public interface Subscription {
    /**
     * No cancel here; the Reactive Streams Subscription also declares cancel().
     */
    void request(long n);
}
