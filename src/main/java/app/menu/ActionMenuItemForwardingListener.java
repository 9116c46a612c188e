package app.menu;

import androidx.appcompat.view.menu.ActionMenuItemView;

import app.menu.c_2;
import app.menu.g0_2;
import app.menu.n_2;
import app.menu.x_2;

import app.menu.widget.c2_2;
import app.menu.widget.i_2;

public final class ActionMenuItemForwardingListener extends c2_2 {
    public final ActionMenuItemView menuItemView;

    public ActionMenuItemForwardingListener(ActionMenuItemView view) {
        super(view);
        menuItemView = view;
    }

    @Override
    public final g0_2 b() {
        c_2 callback = menuItemView.z;
        x_2 popup = null;
        if (callback != null) {
            MenuPopupHelper helper = ((i_2) callback).a.G;
            if (helper != null) {
                popup = helper.getPopup();
            }
        }

        return popup;
    }

    @Override
    public final boolean c() {
        ActionMenuItemView itemView = menuItemView;
        n_2 invoker = itemView.x;
        boolean forwarding;
        if (invoker != null && invoker.a(itemView.u)) {
            g0_2 shown = b();
            if (shown != null && shown.a()) {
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
