// Stand-in for androidx.core.view.ViewCompat.getLayoutDirection under the name ui.traversal.ViewLayouts: the platform call it hands on to.
package ui.traversal;

import android.view.View;

public final class ViewLayouts {
    public static int layoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
