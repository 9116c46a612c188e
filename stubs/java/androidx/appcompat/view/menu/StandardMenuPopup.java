// Stand-in for androidx.appcompat.view.menu.StandardMenuPopup: one window (mPopup) at the shown anchor (mShownAnchorView).
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;

public class StandardMenuPopup extends MenuPopup {
    public final ListPopupWindow mPopup = new ListPopupWindow();
    public View mShownAnchorView;

    public StandardMenuPopup(int popupStyleAttr, int popupStyleRes, Context context, View anchor, MenuBuilder menu, boolean overflowOnly) {
        this.anchor = anchor;
        this.menu = menu;
    }

    @Override
    public void show() {
        // Nothing checks the anchor here; the library throws when it is null.
        mShownAnchorView = anchor;
        mPopup.show();
        super.show();
    }

    @Override
    public void dismiss() {
        mPopup.dismiss();
        super.dismiss();
    }
}
