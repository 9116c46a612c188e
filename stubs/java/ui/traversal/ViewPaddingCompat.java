// Stand-in for androidx.core.view.ViewCompat's relative padding calls under the name ui.traversal.ViewPaddingCompat: hands on to them.
package ui.traversal;

import android.view.View;

public final class ViewPaddingCompat {
    public static int getPaddingStart(View view) {
        return androidx.core.view.ViewCompat.getPaddingStart(view);
    }

    public static int getPaddingEnd(View view) {
        return androidx.core.view.ViewCompat.getPaddingEnd(view);
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        androidx.core.view.ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }
}
