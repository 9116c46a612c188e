// Stand-in for androidx.appcompat.view.menu.MenuPopup: keeps what it is given, show() shows, dismiss() hides and tells the dismiss listener.
package androidx.appcompat.view.menu;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

public abstract class MenuPopup implements ShowableListMenu {
    public Rect mEpicenterBounds;
    public MenuBuilder menu;
    public PopupWindow.OnDismissListener dismissListener;
    public View anchor;
    public MenuPresenter.Callback callback;
    public boolean forceShowIcon;
    public int gravity;
    public boolean showTitle;
    public int horizontalOffset;
    public int verticalOffset;
    public boolean showing;

    public void addMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    public void setForceShowIcon(boolean force) {
        this.forceShowIcon = force;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    /**
     * The library leaves show, isShowing and dismiss to its subclasses; here one flag tracks them,
     * and dismiss calls the listener once per show.
     */
    public void show() {
        showing = true;
    }

    @Override
    public boolean isShowing() {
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
