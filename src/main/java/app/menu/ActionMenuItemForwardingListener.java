/*
 * Lets touch events that start on an action menu item be forwarded to the popup that the item
 * opens. getPopup walks from the item view's popup callback to its presenter's overflow popup
 * helper. onForwardingStarted invokes the item and then asks getPopup whether a popup is now
 * visible.
 */
package app.menu;

import androidx.appcompat.view.menu.ActionMenuItemView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopup;
import androidx.appcompat.view.menu.ShowableListMenu;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ForwardingListener;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
    public final ActionMenuItemView menuItemView;

    public ActionMenuItemForwardingListener(ActionMenuItemView view) {
        super(view);
        menuItemView = view;
    }

    @Override
    public final ShowableListMenu getPopup() {
        ActionMenuItemView.PopupCallback callback = menuItemView.mPopupCallback;
        MenuPopup popup = null;
        if (callback != null) {
            // MenuPopupHelper.getPopup builds the popup if none exists, so this lookup can create
            // it. The result is null only when the callback or the helper is missing.
            MenuPopupHelper helper = ((ActionMenuPresenter.ActionMenuPopupCallback) callback).presenter.mOverflowPopup;
            if (helper != null) {
                popup = helper.getPopup();
            }
        }

        return popup;
    }

    @Override
    public final boolean onForwardingStarted() {
        ActionMenuItemView itemView = menuItemView;
        MenuBuilder.ItemInvoker invoker = itemView.mItemInvoker;
        boolean forwarding;
        if (invoker != null && invoker.invokeItem(itemView.mItemData)) {
            ShowableListMenu shown = getPopup();
            if (shown != null && shown.isShowing()) {
                forwarding = true;
            } else {
                forwarding = false;
            }

            if (forwarding) {
                return true;
            }
        }

        return false;
    }
}
