// Stand-in for RxJava 1 SpscArrayQueue: the same bounded queue as SpscAtomicArrayQueue.
package rx.internal.util.unsafe;

import rx.internal.util.atomic.SpscAtomicArrayQueue;

public final class SpscArrayQueue extends SpscAtomicArrayQueue {
    public SpscArrayQueue(int capacity) {
        // Exactly capacity items; RxJava 1's SpscArrayQueue rounds up to a power of two.
        super(capacity);
    }
}
