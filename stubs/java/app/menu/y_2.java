// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper's inner dismiss listener under the name app.menu.y_2: hands the popup's dismissal to the helper.
package app.menu;

import android.widget.PopupWindow;

public final class y_2 implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public y_2(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.onDismiss();
    }
}
