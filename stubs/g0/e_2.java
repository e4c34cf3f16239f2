// Stand-in for androidx PaintCompat's per-thread pair of Rects.
package g0;

public final class e_2 {
    public static final ThreadLocal a = new ThreadLocal();
}
