// Stand-in for androidx.appcompat.view.menu.ActionMenuItemView (its fields read directly): the popup callback, the item invoker and the item.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.TextView;

public class ActionMenuItemView extends TextView {
    public PopupCallback mPopupCallback;
    public MenuBuilder.ItemInvoker mItemInvoker;
    public MenuItemImpl mItemData;

    public ActionMenuItemView(Context context) {
        super(context);
    }

    public abstract static class PopupCallback {
    }
}
