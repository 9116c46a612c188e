// Stand-in for androidx.appcompat.widget.AppCompatSpinner.Api16Impl.removeOnGlobalLayoutListener under the name app.menu.widget.n0_2.
package app.menu.widget;

import android.view.ViewTreeObserver;

public final class n0_2 {
    public static void a(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
