// Stand-in for AndroidX ResourcesCompat's font loading: fonts are cached by resource key in TypefaceLoader.cache.
package res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import appearance.FontLoadCallback;
import typeface.TypefaceLoader;

public final class FontResources {
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    public static Typeface getFont(Context context, int id) {
        return context.isRestricted() ? null : loadFont(context, id, new TypedValue(), 0, null, false, false);
    }

    // With cachedOnly only a cached font is returned; a failed load goes to the callback as -3, or throws without one.
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontLoadCallback callback,
                                    boolean fromInflater, boolean cachedOnly) {
        Resources res = context.getResources();
        res.getValue(id, value, true);
        if (value.string == null) throw new Resources.NotFoundException("not a font resource: 0x" + Integer.toHexString(id));
        String key = TypefaceLoader.createResourceUid(res, id, value.string.toString(), value.assetCookie, style);
        Typeface typeface = TypefaceLoader.cache.get(key);
        if (typeface == null && !cachedOnly) {
            try {
                // Every font goes through Resources.getFont and fromInflater is ignored; AndroidX
                // ResourcesCompat parses XML font families itself and loads other font files from
                // their path.
                typeface = res.getFont(id);
                TypefaceLoader.cache.put(key, typeface);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        if (callback != null) {
            if (typeface != null) callback.postSuccess(typeface);
            else if (!cachedOnly) callback.postFailure(-3);
        } else if (typeface == null && !cachedOnly) {
            throw new Resources.NotFoundException("font not loaded: 0x" + Integer.toHexString(id));
        }
        return typeface;
    }
}
