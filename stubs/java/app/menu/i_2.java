// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup under the name app.menu.i_2: one window per shown menu (v) at the shown anchor (C).
package app.menu;

import android.content.Context;
import android.view.View;
import app.menu.widget.ListPopupWindow;
import java.util.ArrayList;
import java.util.List;

public class i_2 extends x_2 {
    public final List v = new ArrayList();
    public View C;

    public i_2(Context context, View anchor, int popupStyleAttr, int popupStyleRes, boolean overflowOnly) {
        this.anchor = anchor;
    }

    @Override
    public void e() {
        if (!showing) {
            ListPopupWindow window = new ListPopupWindow();
            window.e();
            v.add(new h_2(window));
            C = anchor;
        }
        super.e();
    }

    @Override
    public void dismiss() {
        v.clear();
        super.dismiss();
    }
}
