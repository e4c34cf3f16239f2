// Stand-in for RxJava 1 SpscArrayQueue: the same bounded queue as m6.b_2.
package rx.internal.util.unsafe;

public final class j_2 extends m6.b_2 {
    public j_2(int capacity) {
        super(capacity);
    }
}
