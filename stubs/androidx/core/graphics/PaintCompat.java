// Stand-in for androidx PaintCompat: its per-thread pair of Rects and its API 23 implementation.
package androidx.core.graphics;
import android.graphics.Paint;

public final class PaintCompat {
    public static final ThreadLocal sRectThreadLocal = new ThreadLocal();

    // PaintCompat on API 23 and up: Paint.hasGlyph.
    public static final class Api23Impl {
        public static boolean hasGlyph(Paint paint, String text) {
            return paint.hasGlyph(text);
        }
    }
}
