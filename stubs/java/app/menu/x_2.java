// Stand-in for androidx.appcompat.view.menu.MenuPopup under the name app.menu.x_2: keeps what it is given, e() shows, dismiss() hides and tells the dismiss listener.
package app.menu;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

public abstract class x_2 implements g0_2 {
    public Rect n;
    public o_2 menu;
    public PopupWindow.OnDismissListener dismissListener;
    public View anchor;
    public b0_2 callback;
    public boolean forceShowIcon;
    public int gravity;
    public boolean showTitle;
    public int horizontalOffset;
    public int verticalOffset;
    public boolean showing;

    /** addMenu */
    public void l(o_2 menu) {
        this.menu = menu;
    }

    /** setOnDismissListener */
    public void r(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /** setAnchorView */
    public void n(View anchor) {
        this.anchor = anchor;
    }

    /** setCallback */
    public void g(b0_2 callback) {
        this.callback = callback;
    }

    /** setForceShowIcon */
    public void o(boolean force) {
        this.forceShowIcon = force;
    }

    /** setGravity */
    public void p(int gravity) {
        this.gravity = gravity;
    }

    /** setShowTitle */
    public void s(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** setHorizontalOffset */
    public void q(int x) {
        this.horizontalOffset = x;
    }

    /** setVerticalOffset */
    public void t(int y) {
        this.verticalOffset = y;
    }

    /** show */
    public void e() {
        showing = true;
    }

    /** isShowing */
    @Override
    public boolean a() {
        return showing;
    }

    public void dismiss() {
        if (showing) {
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
