// Stand-in for Material SwipeDismissBehavior: swipe direction (k) and dismiss listener (h).
package com.google.android.material.behavior;

import android.view.View;

import snackbar.DismissListener;

public class SwipeDismissBehavior {
    public int k;
    public DismissListener h;

    // canSwipeDismissView
    public boolean w(View view) {
        return true;
    }
}
