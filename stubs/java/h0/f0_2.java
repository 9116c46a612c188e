// Stand-in for androidx.core.view.ViewCompat.getLayoutDirection under the name h0.f0_2.d: the platform call it hands on to.
package h0;

import android.view.View;

public final class f0_2 {
    public static int d(View view) {
        return view.getLayoutDirection();
    }
}
