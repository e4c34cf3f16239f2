package appearance;

import android.graphics.Typeface;


/**
 * Finishes an async load for a TextAppearance, updating its cached typeface before passing the
 * result on.
 */
public final class PendingFontCallback extends FontLoadCallback {
    public final FontLoadCallback callback2;

    public final TextAppearance textAppearance2;

    public PendingFontCallback(TextAppearance textAppearance2, FontLoadCallback callback2) {
        super();
        this.textAppearance2 = textAppearance2;
        this.callback2 = callback2;
    }

    /**
     * Marks the font as resolved so later loadFont calls return the existing fallback instead of
     * trying again.
     */
    @Override
    public final void onFontRetrievalFailed(int reason) {
        textAppearance2.fontResolved = true;
        callback2.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // Re-applies the appearance's textStyle, so a regular file asked for bold becomes a
        // bold-style typeface.
        textAppearance2.typeface = Typeface.create(typeface, textAppearance2.textStyle);
        textAppearance2.fontResolved = true;
        callback2.onFontRetrieved(textAppearance2.typeface, false);
    }
}
