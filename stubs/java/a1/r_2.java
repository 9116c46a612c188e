// Stand-in for BottomSheetBehavior's ViewUtils.OnApplyWindowInsetsListener under the name a1.r_2: a is shouldHandleGestureInsets, b the behavior.
package a1;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class r_2 {
    public boolean a;
    public BottomSheetBehavior b;
}
