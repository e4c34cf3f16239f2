// Stand-in for Material BottomAppBar: which insets it pads for, the stored insets and its running animators.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

public class BottomAppBar extends FrameLayout {
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets;
    public int bottomInset, leftInset, rightInset;
    public Animator menuAnimator, modeAnimator;

    public BottomAppBar(Context context) {
        super(context);
    }

    public void setCutoutStateAndTranslateFab() {
        // Only relayouts; Material also recomputes the cutout and moves the FAB.
        requestLayout();
    }

    public void setActionMenuViewPosition() {
        invalidate();
    }
}
