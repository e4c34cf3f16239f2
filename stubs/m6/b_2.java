// Stand-in for RxJava 1 SpscAtomicArrayQueue: a bounded queue; offer is false when full.
package m6;

import java.util.concurrent.ArrayBlockingQueue;

public class b_2 extends ArrayBlockingQueue<Object> {
    public b_2(int capacity) {
        super(capacity);
    }
}
