/*
 * A Drawable that forwards drawing, bounds, alpha, colour filter and opacity to a private copy of
 * the state's drawable, which is tinted once at construction. Subclasses change only how that tint
 * is applied.
 */
package app.tint;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Draws a new, mutated copy of the state's wrapped drawable, tinted with the state's tint through a colour filter. */
public class TintedDrawableLegacy extends Drawable {
    /**
     * With the tint colour as source, SRC_IN keeps the drawable's alpha and paints every visible
     * pixel in that colour.
     */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    public final TintedDrawableState state;
    public final Drawable wrapped;

    public TintedDrawableLegacy(TintedDrawableState state, Resources res) {
        this.state = state;
        // mutate gives this copy its own state, so the tint does not reach other drawables made
        // from the same constant state; a null wrapped state turns every method into a no-op.
        wrapped = state.wrappedState == null ? null : state.wrappedState.newDrawable(res).mutate();
        if (wrapped != null && state.tintList != null) applyTint();
    }

    protected void applyTint() {
        // Only the list's default colour is used here, so per-state colours have no effect on this
        // path.
        wrapped.setColorFilter(new PorterDuffColorFilter(state.tintList.getDefaultColor(), state.tintMode));
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        if (wrapped != null) wrapped.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        // Here this shares the one colour filter slot with applyTint, so a filter set here
        // replaces the tint filter.
        if (wrapped != null) wrapped.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return wrapped != null ? wrapped.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
