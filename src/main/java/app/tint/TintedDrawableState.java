/*
 * Shared constant state for tinted drawables: it holds the tint list, blend mode and the wrapped
 * drawable's state, and builds new drawables from them. Copying an existing state shares its
 * references.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintedDrawableState extends Drawable.ConstantState {
  
  public int changingFlags;
  public Drawable.ConstantState wrappedState;
  public ColorStateList tintList = null;
  public PorterDuff.Mode tintMode = TintedDrawableLegacy.DEFAULT_TINT_MODE;

  public TintedDrawableState(TintedDrawableState state) {
    // A null source leaves the defaults: no tint list and the legacy default mode.
    if (state != null) {
      changingFlags = state.changingFlags;
      wrappedState = state.wrappedState;
      tintList = state.tintList;
      tintMode = state.tintMode;
    }
  }

  @Override
  public final int getChangingConfigurations() {
    // Merges this state's own flags with those of the wrapped state, if there is one.
    return changingFlags | (wrappedState != null ? wrappedState.getChangingConfigurations() : 0);
  }

  @Override
  public final Drawable newDrawable() {
    return newDrawable(null);
  }

  @Override
  public final Drawable newDrawable(Resources res) {
    // Lollipop and later get the API 21 implementation, and older releases get the legacy one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new TintedDrawableApi21(this, res);
    } else {
      return new TintedDrawableLegacy(this, res);
    }
  }

}
