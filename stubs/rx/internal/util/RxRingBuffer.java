// Stand-in for RxJava 1 RxRingBuffer: SIZE is the default buffer size.
package rx.internal.util;

public final class RxRingBuffer {
    /**
     * Always 128; RxJava 1 uses 16 on Android and reads the rx.ring-buffer.size property.
     */
    public static final int SIZE = 128;
}
