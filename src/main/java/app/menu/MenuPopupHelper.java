package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.menu.b0_2;
import app.menu.h0_2;
import app.menu.i_2;
import app.menu.o_2;
import app.menu.x_2;
import app.menu.y_2;
import app.menu.z_2;

import compat.ViewCompat;
import io.lifte.app.R;

public class MenuPopupHelper {
    public View anchorView;
    public final Context context;
    public boolean forceShowIcon;

    public int gravity;

    public final boolean overflowOnly;
    public b0_2 presenterCallback;
    public PopupWindow.OnDismissListener dismissListener;

    public final o_2 menu;
    public final y_2 internalDismissListener;
    public x_2 popup;
    public final int popupStyleAttr;
    public final int popupStyleRes;

    public MenuPopupHelper(int popupStyleAttr, int popupStyleRes, Context context, View anchorView, o_2 menu, boolean overflowOnly) {
        // Gravity.START, so by default the popup aligns to the anchor's leading edge and
        // flips in right-to-left layouts.
        gravity = Gravity.START;
        internalDismissListener = new y_2(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    /**
     * The popup is built once and cached. Changes to gravity, forceShowIcon or the callback made
     * after that do not reach it until dismiss clears the cache.
     */
    public final x_2 getPopup() {
        if (this.popup == null) {
            Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            z_2.a(display, size);
            boolean cascading;
            // Cascading menus are used only when the screen's smaller side in pixels meets the
            // threshold; on a 1080×2340 screen, 1080 is compared.
            if (Math.min(size.x, size.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                cascading = true;
            } else {
                cascading = false;
            }

            x_2 created;
            if (cascading) {
                created = new i_2(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
            } else {
                created = new h0_2(popupStyleAttr, popupStyleRes, context, anchorView, menu, overflowOnly);
            }

            created.l(menu);
            created.r(internalDismissListener);
            created.n(anchorView);
            created.g(presenterCallback);
            created.o(forceShowIcon);
            created.p(gravity);
            popup = created;
        }

        return popup;
    }

    /**
     * False before the first getPopup call and after dismiss.
     */
    public final boolean isShowing() {
        var current = popup;
        boolean showing;
        if (current != null && current.a()) {
            showing = true;
        } else {
            showing = false;
        }

        return showing;
    }

    public void onDismiss() {
        // The cache is cleared before notifying, so the next show builds a new popup.
        popup = null;
        PopupWindow.OnDismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    public final void showAtPoint(int x, int y, boolean positioned, boolean showTitle) {
        x_2 shown = getPopup();
        shown.s(showTitle);
        if (positioned) {
            int layoutDirection = ViewCompat.getLayoutDirection(anchorView);
            // The mask keeps the horizontal gravity. For RIGHT, x moves left by the
            // anchor width so the popup's right edge lands at the requested point.
            if ((Gravity.getAbsoluteGravity(gravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }

            shown.q(x);
            shown.t(y);
            float density = context.getResources().getDisplayMetrics().density;
            // This gives a 48dp square centred on (x, y). At density 2.0, halfSize is 48, so the
            // square spans 96 px.
            int halfSize = (int) (48 * density / 2);
            shown.n = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }

        // The popup is shown either way; without a position it keeps its default placement.
        shown.e();
    }
}
