package app.menu;

import android.content.Context;

import app.menu.b0_2;
import app.menu.i0_2;
import app.menu.o_2;
import app.menu.q_2;

/**
 * The contract a menu presenter implements to open, close and refresh menus and submenus.
 */
public interface MenuPresenterCallbacks {
    void onCloseMenu(o_2 menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(q_2 menuItemImpl);

    boolean flagActionItems();

    void initForMenu(Context context, o_2 menu);

    void setCallback(b0_2 callback);

    boolean onSubMenuSelected(q_2 subMenuItem);

    void onItemsChanged();

    boolean onSubMenuClosed(i0_2 subMenu);
}
