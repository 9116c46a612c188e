// Stand-in for androidx.appcompat.widget.ActionMenuPresenter: the overflow-button popup helper and the popup callback of its item views.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.ActionMenuItemView;

public class ActionMenuPresenter {
    public app.menu.MenuPopupHelper mOverflowPopup;

    /** Its presenter is the outer instance. */
    public static final class ActionMenuPopupCallback extends ActionMenuItemView.PopupCallback {
        public ActionMenuPresenter presenter;
    }
}
