/*
 * Tints through the wrapped drawable's own tint list and mode rather than a colour filter;
 * applyTint runs from the superclass constructor, so it may use only state and wrapped.
 */
package app.tint;

import android.content.res.Resources;

/** From API 21 the wrapped drawable tints itself. */
public class TintedDrawableApi21 extends TintedDrawableLegacy {
    public TintedDrawableApi21(TintedDrawableState state, Resources res) {
        super(state, res);
    }

    @Override
    protected void applyTint() {
        wrapped.setTintList(state.tintList);
        wrapped.setTintMode(state.tintMode);
    }
}
