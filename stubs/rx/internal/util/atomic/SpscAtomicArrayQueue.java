// Stand-in for RxJava 1 SpscAtomicArrayQueue: a bounded queue; offer is false when full.
package rx.internal.util.atomic;

import java.util.concurrent.ArrayBlockingQueue;

public class SpscAtomicArrayQueue extends ArrayBlockingQueue<Object> {
    public SpscAtomicArrayQueue(int capacity) {
        // Holds exactly capacity items; RxJava 1 rounds capacity up to a power of two.
        super(capacity);
    }
}
