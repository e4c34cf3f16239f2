// Stand-in for Material AppBarLayout: its last insets (m) and status-bar foreground (B).
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import viewcompat.InsetsSnapshot;

public class AppBarLayout extends LinearLayout {
    public InsetsSnapshot m;
    public Drawable B;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return m != null ? m.getTopInset() : 0;
    }
}
