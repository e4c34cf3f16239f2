// Stand-in for Material MaterialResources/TypefaceUtils and Kotlin's parameter null check.
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;

public final class ResourceHelper {
    /**
     * The context is ignored here, unlike MaterialResources, which resolves resource ids through
     * AppCompatResources.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
        return a.getColorStateList(index);
    }

    // A copy with the user's font weight adjustment, or null when none applies.
    public static Typeface configureTypeface(Configuration config, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && typeface != null && config.fontWeightAdjustment != 0
                && config.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) {
            int weight = Math.min(Math.max(typeface.getWeight() + config.fontWeightAdjustment, 1), 1000);
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }

    public static void requireNonNullParam(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " is null");
    }
}
