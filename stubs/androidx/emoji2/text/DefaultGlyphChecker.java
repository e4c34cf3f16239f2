// Stand-in for emoji2 DefaultGlyphChecker: the paint it measures with and a per-thread StringBuilder.
package androidx.emoji2.text;

import android.graphics.Paint;

public class DefaultGlyphChecker {
    public static final ThreadLocal sStringBuilder = new ThreadLocal();
    public final Paint mTextPaint = new Paint();
}
