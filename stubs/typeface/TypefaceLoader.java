// Stand-in for AndroidX TypefaceCompat: its implementation (ViewCallbacks kind 12), resource keys and cache.
package typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.callbacks.ViewCallbacks;

public final class TypefaceLoader {
    public static final ViewCallbacks impl = new ViewCallbacks(12);
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    public static String createResourceUid(Resources res, int id, String path, int cookie, int style) {
        return res.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
