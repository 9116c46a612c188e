// Stand-in for androidx.core.view.ViewCompat.getLayoutDirection under the name h0.f0_2.d: hands on to it.
package h0;

import android.view.View;

public final class f0_2 {
    public static int d(View view) {
        return androidx.core.view.ViewCompat.getLayoutDirection(view);
    }
}
