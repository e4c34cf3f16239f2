// Stand-in for Material SwipeDismissBehavior: swipe direction and dismiss listener.
package com.google.android.material.behavior;

import android.view.View;

import snackbar.DismissListener;

public class SwipeDismissBehavior {
    public int swipeDirection;
    public DismissListener listener;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
