// Stand-in for Material BottomAppBar: which insets it pads for, the stored insets and its running animators.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

public class BottomAppBar extends FrameLayout {
    public boolean p0, q0, r0;
    public int w0, y0, x0;
    public Animator g0, f0;

    public BottomAppBar(Context context) {
        super(context);
    }

    // setCutoutStateAndTranslateFab
    public void F() {
        requestLayout();
    }

    // setActionMenuViewPosition
    public void E() {
        invalidate();
    }
}
