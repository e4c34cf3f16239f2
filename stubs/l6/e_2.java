// Stand-in for RxJava 1 RxRingBuffer: i = SIZE, the default buffer size.
package l6;

public final class e_2 {
    public static final int i = 128;
}
