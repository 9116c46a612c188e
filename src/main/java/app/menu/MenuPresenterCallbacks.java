/*
 * Declares the operations a menu presenter offers: binding to a context and menu, registering a
 * MenuPresenter.Callback, flagging action items, reacting to item changes, and handling sub-menu
 * open, select and close events.
 */
package app.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenterCallbacks {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuItemImpl menuItemImpl);

    boolean flagActionItems();

    void initForMenu(Context context, MenuBuilder menu);

    void setCallback(MenuPresenter.Callback callback);

    boolean onSubMenuSelected(MenuItemImpl subMenuItem);

    void onItemsChanged();

    boolean onSubMenuClosed(SubMenuBuilder subMenu);
}
