// Stand-in for androidx.appcompat.widget.ForwardingListener under the name app.menu.widget.c2_2: b() is getPopup, c() is onForwardingStarted.
package app.menu.widget;

import android.view.View;

public abstract class c2_2 {
    public c2_2(View src) {
    }

    public abstract app.menu.g0_2 b();

    public abstract boolean c();
}
