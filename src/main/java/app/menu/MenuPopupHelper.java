/*
 * Owns and lazily creates the popup for one MenuBuilder, choosing between a cascading and a
 * standard popup by screen size. getPopup builds the popup on first use and copies the helper's
 * anchor, callback, icon and gravity settings into it. showAtPoint gets that popup, optionally
 * offsets it around a point, and shows it. onDismiss drops the popup so the next getPopup starts
 * fresh.
 */
package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopup;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.StandardMenuPopup;

import compat.ViewCompat;
import io.lifte.app.R;

public class MenuPopupHelper {
    public View anchorView;
    public final Context context;
    public boolean forceShowIcon;

    public int gravity;

    public final boolean overflowOnly;
    public MenuPresenter.Callback presenterCallback;
    public PopupWindow.OnDismissListener dismissListener;

    public final MenuBuilder menu;
    public final InternalOnDismissListener internalDismissListener;
    public MenuPopup popup;
    public final int popupStyleAttr;
    public final int popupStyleRes;

    public MenuPopupHelper(int popupStyleAttr, int popupStyleRes, Context context, View anchorView, MenuBuilder menu, boolean overflowOnly) {
        // Gravity.START, so by default the popup aligns to the anchor's leading edge and
        // flips in right-to-left layouts.
        gravity = Gravity.START;
        internalDismissListener = new InternalOnDismissListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    /**
     * Settings changed after the popup exists are not pushed into it. They take effect once
     * onDismiss has cleared the popup and the next call rebuilds it.
     */
    public final MenuPopup getPopup() {
        if (this.popup == null) {
            Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            MenuPopupHelperApi17Impl.getRealSize(display, size);
            boolean cascading;
            // Only the smaller side of the display is compared, so orientation does not matter. If
            // the dimension resolves to 720 px, a 1080 x 2340 display (smaller side 1080) gets a
            // cascading popup and a 600 x 1024 one (600) gets a standard popup.
            if (Math.min(size.x, size.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                cascading = true;
            } else {
                cascading = false;
            }

            MenuPopup created;
            if (cascading) {
                // The cascading popup is not given the menu in its constructor; addMenu below
                // supplies it for both types.
                created = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
            } else {
                created = new StandardMenuPopup(popupStyleAttr, popupStyleRes, context, anchorView, menu, overflowOnly);
            }

            created.addMenu(menu);
            created.setOnDismissListener(internalDismissListener);
            created.setAnchorView(anchorView);
            created.setCallback(presenterCallback);
            created.setForceShowIcon(forceShowIcon);
            created.setGravity(gravity);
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
        if (current != null && current.isShowing()) {
            showing = true;
        } else {
            showing = false;
        }

        return showing;
    }

    public void onDismiss() {
        // Clearing the popup first makes isShowing report false and lets the listener obtain a new
        // instance from getPopup.
        popup = null;
        PopupWindow.OnDismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    public final void showAtPoint(int x, int y, boolean positioned, boolean showTitle) {
        MenuPopup shown = getPopup();
        shown.setShowTitle(showTitle);
        // With positioned false, the popup keeps whatever offsets and epicenter it already had.
        if (positioned) {
            // START resolves to RIGHT under a right-to-left layout direction, so the default
            // gravity takes the shift there.
            int layoutDirection = ViewCompat.getLayoutDirection(anchorView);
            // The mask keeps the horizontal gravity. For RIGHT, x moves left by the
            // anchor width so the popup's right edge lands at the requested point.
            if ((Gravity.getAbsoluteGravity(gravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }

            shown.setHorizontalOffset(x);
            shown.setVerticalOffset(y);
            float density = context.getResources().getDisplayMetrics().density;
            // The epicenter is a 48 dp square centred on the point. At density 2.0, halfSize is
            // (int)(48 * 2.0 / 2) = 48, so the bounds run from x - 48 to x + 48.
            int halfSize = (int) (48 * density / 2);
            shown.mEpicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }

        shown.show();
    }
}
