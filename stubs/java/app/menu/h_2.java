// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo under the name app.menu.h_2: the window of one shown menu.
package app.menu;

import app.menu.widget.ListPopupWindow;

public final class h_2 {
    public final ListPopupWindow a;

    public h_2(ListPopupWindow window) {
        this.a = window;
    }
}
