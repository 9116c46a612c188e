// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (R8-named fields read directly): the inset settings and results, setState, and I() (updatePeekHeight), which here only counts its calls.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    /** insetTop, insetBottom, gestureInsetBottom */
    public int w;
    public int v;
    public int m;
    /** paddingBottom/Left/RightSystemWindowInsets */
    public boolean o;
    public boolean p;
    public boolean q;
    /** marginLeft/Right/TopSystemWindowInsets */
    public boolean s;
    public boolean t;
    public boolean u;
    public int state = 4;
    public int peekHeightUpdates;

    public void setState(int state) {
        this.state = state;
    }

    /** updatePeekHeight(false) */
    public void I() {
        peekHeightUpdates++;
    }
}
