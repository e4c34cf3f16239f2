/*
 * Reads a text appearance style into fields and applies it to a TextPaint: typeface, color,
 * shadow, size and, on API 21 and later, letter spacing. The typeface comes from a font resource
 * when one loads, else from a family name, else from a generic family. fontResolved caches that
 * outcome so loading runs once. applyToPaint applies a usable typeface at once; when the font
 * resource is not ready, it starts an asynchronous load whose PaintFontCallback reapplies the font
 * to the same paint later.
 */
package appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;


import res.FontResources;

import styles.Styleables;

import util.ResourceHelper;

public final class TextAppearance {
    public final String familyName;
    public final int fontId;
    public final int textStyle;
    public final int fontFamilyIndex;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final float shadowDx, shadowDy, shadowRadius;
    public final ColorStateList shadowColor;
    public float textSize;
    public ColorStateList textColor;
    public Typeface typeface;
    public boolean fontResolved = false;

    public TextAppearance(Context context, int attrs) {
        // Values are read by index into Styleables.TEXT_APPEARANCE, so each index must match that
        // array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.TEXT_APPEARANCE);
        textSize = a.getDimension(0, 0.0f);
        textColor = ResourceHelper.getColorStateList(context, a, 3);
        ResourceHelper.getColorStateList(context, a, 4);
        ResourceHelper.getColorStateList(context, a, 5);
        textStyle = a.getInt(2, 0);
        fontFamilyIndex = a.getInt(1, 1);
        // Index 12 takes precedence for the font, and index 10 is used only when 12 is absent. The
        // same index gives both a resource id (0 if none) and a family name string.
        int indexTmp = 12;
        if (!a.hasValue(indexTmp)) indexTmp = 10;
        fontId = a.getResourceId(indexTmp, 0);
        familyName = a.getString(indexTmp);
        a.getBoolean(14, false);
        shadowColor = ResourceHelper.getColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0.0f);
        shadowDy = a.getFloat(8, 0.0f);
        shadowRadius = a.getFloat(9, 0.0f);
        // Recycled before the second lookup, so no value is read from a after this.
        a.recycle();
        if (Build.VERSION.SDK_INT >= 21) {
            TypedArray attrSet = context.obtainStyledAttributes(attrs, Styleables.MATERIAL_TEXT_APPEARANCE);
            hasLetterSpacing = attrSet.hasValue(0);
            letterSpacing = attrSet.getFloat(0, 0.0f);
            attrSet.recycle();
        } else {
            hasLetterSpacing = false;
            letterSpacing = 0.0f;
        }
    }

    /**
     * Keeps an existing typeface; otherwise it tries familyName. If that yields nothing, it uses a
     * generic family picked by fontFamilyIndex in textStyle, e.g. index 2 gives SERIF.
     */
    public final void resolveTypeface() {
        Typeface typefaceTmp = typeface;
        int style = textStyle;
        if (typefaceTmp == null) {
            String name = familyName;
            if (name != null) typeface = Typeface.create(name, style);
        }
        // Fall back to the generic family chosen by the typeface attribute
        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 1:
                    typefaceTmp = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typefaceTmp = Typeface.SERIF;
                    break;
                case 3:
                    typefaceTmp = Typeface.MONOSPACE;
                    break;
                default:
                    typefaceTmp = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typefaceTmp, style);
        }
    }

    public final Typeface loadFont(Context context) {
        // Once the font is resolved, returns the cached typeface without touching resources again.
        if (fontResolved) return typeface;
        // With a restricted context no resource load is tried, and only the fallback below
        // applies.
        if (!context.isRestricted()) {
            try {
                Typeface tmpTypeface = FontResources.getFont(context, fontId);
                typeface = tmpTypeface;
                // Reapplies textStyle to the loaded font. A null result leaves typeface null, so
                // resolveTypeface supplies one.
                if (tmpTypeface != null)
                    typeface = Typeface.create(tmpTypeface, textStyle);
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + familyName, e);
            }
        }
        resolveTypeface();
        fontResolved = true;
        return typeface;
    }

    /**
     * Sets a usable typeface first. It reports that typeface to callback at once when fontId is 0
     * or the font is already resolved. Otherwise it loads the font resource and lets
     * PendingFontCallback report the result. Failure codes passed on are -4 for a restricted
     * context, 1 for a missing resource and -3 for other errors.
     */
    public final void fetchFontAsync(Context context, FontLoadCallback callback) {
        if (isFontAvailable(context)) loadFont(context);
        else resolveTypeface();
        int fontId = this.fontId;
        // With no font resource there is nothing to wait for.
        if (fontId == 0) fontResolved = true;
        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }
        try {
            FontLoadCallback pendingFontCallback = new PendingFontCallback(this, callback);
            if (context.isRestricted()) pendingFontCallback.postFailure(-4);
            else FontResources.loadFont(context, fontId, new TypedValue(),
                    0, pendingFontCallback, false, false);
        } catch (Resources.NotFoundException exception) {
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + familyName, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean isFontAvailable(Context context) {
        Typeface loaded = null;
        int fontId = this.fontId;
        if (fontId != 0) {
            if (!context.isRestricted())
                loaded = FontResources.loadFont(context, fontId, new TypedValue(), 0, null, false, true);
        }
        return loaded != null;
    }

    public final void applyToPaint(Context context, TextPaint paint, FontLoadCallback callback) {
        applyFontAsync(context, paint, callback);
        ColorStateList colorStateList = textColor;
        // With no text color the paint gets the fixed value -16777216 (0xFF000000); otherwise it
        // gets the color for the paint's drawable state.
        paint.setColor(colorStateList == null ? -16777216 :
                colorStateList.getColorForState(paint.drawableState, colorStateList.getDefaultColor()));
        ColorStateList shadowColor = this.shadowColor;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                shadowColor == null ? 0 : shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor()));
    }

    public final void applyFontAsync(Context context, TextPaint textPaint, FontLoadCallback callback) {
        if (isFontAvailable(context)) applyTypeface(context, textPaint, loadFont(context));
        else {
            resolveTypeface();
            applyTypeface(context, textPaint, typeface);
            fetchFontAsync(context, new PaintFontCallback(this, context, textPaint, callback));
        }
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // A non-null result from configureTypeface for the current configuration replaces the
        // given typeface.
        Typeface configured = ResourceHelper.configureTypeface(context.getResources().getConfiguration(), typeface);
        if (configured != null) typeface = configured;
        textPaint.setTypeface(typeface);
        // Emulate the requested styles the typeface itself lacks
        int fakeStyle = ~typeface.getStyle() & this.textStyle;
        textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= 21 && hasLetterSpacing)
            textPaint.setLetterSpacing(this.letterSpacing);
    }
}
