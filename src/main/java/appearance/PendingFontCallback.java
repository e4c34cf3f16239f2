/*
 * Completes an asynchronous font load for a TextAppearance. On success it stores the font in the
 * appearance's text style; on failure it keeps the current typeface. Either way it marks the font
 * resolved, so loadFont stops retrying, and then passes the outcome on.
 */
package appearance;

import android.graphics.Typeface;


public final class PendingFontCallback extends FontLoadCallback {
    public final FontLoadCallback callback;

    public final TextAppearance textAppearance;

    public PendingFontCallback(TextAppearance textAppearance, FontLoadCallback callback) {
        super();
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        textAppearance.fontResolved = true;
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        callback.onFontRetrieved(textAppearance.typeface, false);
    }
}
