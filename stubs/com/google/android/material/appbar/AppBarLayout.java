// Stand-in for Material AppBarLayout: its last insets and status-bar foreground.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import viewcompat.InsetsSnapshot;

public class AppBarLayout extends LinearLayout {
    public InsetsSnapshot lastInsets;
    public Drawable statusBarForeground;

    /**
     * Stays horizontal here, unlike Material's AppBarLayout, which sets itself vertical.
     */
    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return lastInsets != null ? lastInsets.getTopInset() : 0;
    }
}
