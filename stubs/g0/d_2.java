// Stand-in for androidx PaintCompat (API 23): a = hasGlyph.
package g0;

import android.graphics.Paint;

public final class d_2 {
    public static boolean a(Paint paint, String text) {
        return paint.hasGlyph(text);
    }
}
