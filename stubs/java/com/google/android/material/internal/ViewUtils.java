// Stand-in for com.google.android.material.internal.ViewUtils: isLayoutRtl and RelativePadding (start, end, bottom).
package com.google.android.material.internal;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Lacks the library's top field and constructors.
     */
    public static final class RelativePadding {
        public int start;
        public int end;
        public int bottom;
    }
}
