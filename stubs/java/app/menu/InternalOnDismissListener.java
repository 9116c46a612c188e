// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper's mInternalOnDismissListener under the name app.menu.InternalOnDismissListener: hands the popup's dismissal to the helper.
package app.menu;

import android.widget.PopupWindow;

public final class InternalOnDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public InternalOnDismissListener(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.onDismiss();
    }
}
