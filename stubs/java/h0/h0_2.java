// Stand-in for androidx.core.view.ViewCompat.isAttachedToWindow under the name h0.h0_2.b: hands on to it.
package h0;

import android.view.View;

public final class h0_2 {
    public static boolean b(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }
}
