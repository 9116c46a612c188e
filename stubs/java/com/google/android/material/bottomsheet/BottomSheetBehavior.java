// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: the sheet state.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int state = 4;

    public void setState(int state) {
        this.state = state;
    }
}
