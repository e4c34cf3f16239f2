// Stand-in for AndroidX WindowInsetsCompat: system window insets, compared by value.
package viewcompat;

/**
 * Only four ints, unlike WindowInsetsCompat's many inset types.
 */
public record InsetsSnapshot(int left, int top, int right, int bottom) {
    public int getLeftInset() {
        return left;
    }

    public int getTopInset() {
        return top;
    }

    public int getRightInset() {
        return right;
    }

    public int getBottomInset() {
        return bottom;
    }
}
