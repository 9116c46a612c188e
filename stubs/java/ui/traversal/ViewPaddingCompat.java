// Stand-in for androidx.core.view.ViewCompat's relative padding calls under the name ui.traversal.ViewPaddingCompat: the platform calls they hand on to.
package ui.traversal;

import android.view.View;

public final class ViewPaddingCompat {
    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
