// Stand-in for androidx.core.view.ViewCompat.getLayoutDirection under the name ui.traversal.ViewLayouts: hands on to it.
package ui.traversal;

import android.view.View;

public final class ViewLayouts {
    public static int layoutDirection(View view) {
        return androidx.core.view.ViewCompat.getLayoutDirection(view);
    }
}
