/*
 * Passes a font load outcome to a TypefaceTarget unless cancelled is set: the retrieved font on
 * success, or the typeface given at construction on failure.
 */
package appearance;

import android.graphics.Typeface;


public final class TypefaceCallback extends FontLoadCallback {
    public final TypefaceTarget target;
    public final Typeface typeface;
    public boolean cancelled;

    public TypefaceCallback(TypefaceTarget target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) target.apply(typeface);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontRequestCallback) {
        if (!cancelled) target.apply(typeface);
    }
}
