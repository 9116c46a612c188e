// Stand-in for androidx.appcompat.view.menu.ActionMenuItemView (R8-named fields read directly): z popup callback, x item invoker, u item.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.TextView;

public class ActionMenuItemView extends TextView {
    public app.menu.c_2 z;
    public app.menu.n_2 x;
    public app.menu.q_2 u;

    public ActionMenuItemView(Context context) {
        super(context);
    }
}
