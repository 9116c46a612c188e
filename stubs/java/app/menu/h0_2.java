// Stand-in for androidx.appcompat.view.menu.StandardMenuPopup under the name app.menu.h0_2: one window (v) at the shown anchor (A).
package app.menu;

import android.content.Context;
import android.view.View;
import app.menu.widget.ListPopupWindow;

public class h0_2 extends x_2 {
    public final ListPopupWindow v = new ListPopupWindow();
    public View A;

    public h0_2(int popupStyleAttr, int popupStyleRes, Context context, View anchor, o_2 menu, boolean overflowOnly) {
        this.anchor = anchor;
        this.menu = menu;
    }

    @Override
    public void e() {
        A = anchor;
        v.e();
        super.e();
    }

    @Override
    public void dismiss() {
        v.dismiss();
        super.dismiss();
    }
}
