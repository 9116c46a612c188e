// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (its package-private fields read directly): the inset settings and results, setState, updatePeekHeight, which here only counts its calls, and the insets listener setWindowInsetListener makes.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int state = 4;
    public int peekHeightUpdates;

    public void setState(int state) {
        this.state = state;
    }

    /** updatePeekHeight(false) */
    public void updatePeekHeight() {
        // Only counts calls here; the real one recomputes the peek height.
        peekHeightUpdates++;
    }

    /** The ViewUtils.OnApplyWindowInsetsListener that setWindowInsetListener makes. */
    public static final class WindowInsetListener {
        public boolean shouldHandleGestureInsets;
        public BottomSheetBehavior behavior;
    }
}
