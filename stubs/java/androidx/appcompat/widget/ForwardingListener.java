// Stand-in for androidx.appcompat.widget.ForwardingListener: getPopup and onForwardingStarted.
package androidx.appcompat.widget;

import android.view.View;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class ForwardingListener {
    /**
     * Ignores src; the library registers itself on it.
     */
    public ForwardingListener(View src) {
    }

    public abstract ShowableListMenu getPopup();

    public abstract boolean onForwardingStarted();
}
