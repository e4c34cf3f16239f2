// Stand-in for RxJava 1 Producer.
package rx;

public interface Producer {
    void request(long n);
}
