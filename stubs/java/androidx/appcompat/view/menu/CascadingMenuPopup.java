// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup: one window per shown menu (mShowingMenus) at the shown anchor (mShownAnchorView).
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;
import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup extends MenuPopup {
    public final List mShowingMenus = new ArrayList();
    public View mShownAnchorView;

    public CascadingMenuPopup(Context context, View anchor, int popupStyleAttr, int popupStyleRes, boolean overflowOnly) {
        this.anchor = anchor;
    }

    @Override
    public void show() {
        if (!showing) {
            ListPopupWindow window = new ListPopupWindow();
            window.show();
            mShowingMenus.add(new CascadingMenuInfo(window));
            mShownAnchorView = anchor;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Unlike the library, which dismisses each showing window, this stub only clears the list,
        // so its windows stay marked showing.
        mShowingMenus.clear();
        super.dismiss();
    }

    /** The window of one shown menu. */
    public static final class CascadingMenuInfo {
        public final ListPopupWindow window;

        public CascadingMenuInfo(ListPopupWindow window) {
            this.window = window;
        }
    }
}
