// Stand-in for androidx.appcompat.widget.ListPopupWindow: mModal, show, isShowing, dismiss.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.ShowableListMenu;

public class ListPopupWindow implements ShowableListMenu {
    public boolean mModal;
    public boolean showing;
    public int shows;

    /**
     * Shows no window here; only flags and counts.
     */
    public void show() {
        showing = true;
        shows++;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
