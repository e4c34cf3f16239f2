// Stand-in for RxJava 1 Producer: b = request(n).
package c6;

public interface e_2 {
    void b(long n);
}
