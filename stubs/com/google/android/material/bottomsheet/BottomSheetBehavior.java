// Stand-in for Material BottomSheetBehavior: holds the sheet state set by I(int) (setState).
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int state;

    public void I(int state) {
        this.state = state;
    }
}
