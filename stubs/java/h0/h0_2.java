// Stand-in for androidx.core.view.ViewCompat.isAttachedToWindow under the name h0.h0_2.b: the platform call it hands on to.
package h0;

import android.view.View;

public final class h0_2 {
    public static boolean b(View view) {
        return view.isAttachedToWindow();
    }
}
