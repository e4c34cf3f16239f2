// Stand-in for emoji2 DefaultGlyphChecker: the paint it measures with and a per-thread StringBuilder.
package androidx.emoji2.text;

import android.graphics.Paint;

public class e_2 {
    public static final ThreadLocal b = new ThreadLocal();
    public final Paint a = new Paint();
}
