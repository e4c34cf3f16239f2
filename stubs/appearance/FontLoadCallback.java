// Stand-in for AndroidX ResourcesCompat.FontCallback merged with Material TextAppearanceFontCallback.
// (In package appearance, beside its users: a top-level "fonts" package would hide the test host's fonts/ folder.)
package appearance;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public abstract class FontLoadCallback {
    /**
     * Empty by default here; both libraries make their onFontRetrieved abstract.
     */
    public void onFontRetrieved(Typeface typeface) {
    }

    public void onFontRetrieved(Typeface typeface, boolean fontRequestCallback) {
    }

    public abstract void onFontRetrievalFailed(int reason);

    // Both results are delivered on the main thread.
    public final void postSuccess(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(() -> onFontRetrieved(typeface));
    }

    public final void postFailure(int reason) {
        new Handler(Looper.getMainLooper()).post(() -> onFontRetrievalFailed(reason));
    }
}
