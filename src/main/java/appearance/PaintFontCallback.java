/*
 * Wraps a font load callback so that a font arriving later is applied to one TextPaint, through
 * TextAppearance's style, size and spacing rules, before the wrapped callback is told. On failure
 * the paint keeps the typeface it was given earlier, and only the wrapped callback hears of it.
 */
package appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;


public final class PaintFontCallback extends FontLoadCallback {
    public final FontLoadCallback callback;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint, FontLoadCallback callback) {
        super();
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontRequestCallback) {
        textAppearance.applyTypeface(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontRequestCallback);
    }
}
