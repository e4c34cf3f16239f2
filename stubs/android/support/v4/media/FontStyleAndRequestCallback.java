// Stand-in for two AndroidX font types merged in one class: kind 7 = TypefaceCompatBaseImpl's StyleExtractor of
// font file entries; also the font request callback (FontsContractCompat.FontRequestCallback) whose two methods
// its users override.
package android.support.v4.media;

import android.graphics.Typeface;

import fontres.FontFileEntry;
import typeface.StyleExtractor;

public class FontStyleAndRequestCallback implements StyleExtractor {
    public final int kind;
    public final Object target;

    public FontStyleAndRequestCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int getWeight(Object font) {
        return ((FontFileEntry) font).weight;
    }

    @Override
    public boolean isItalic(Object font) {
        return ((FontFileEntry) font).italic;
    }

    public void onTypefaceRetrieved(Typeface typeface) {
    }

    public void onTypefaceRequestFailed(int reason) {
    }
}
