// Stand-in for Material BottomSheetBehavior: holds the sheet state set by setState(int).
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int state;

    public void setState(int state) {
        // Only stores it; Material also moves the sheet.
        this.state = state;
    }
}
