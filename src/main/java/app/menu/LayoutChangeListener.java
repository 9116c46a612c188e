package app.menu;

import android.view.View;
import android.view.ViewTreeObserver;

import app.menu.h0_2;
import app.menu.h_2;
import app.menu.i_2;

import app.menu.widget.n0_2;
import app.menu.widget.o0_2;
import app.menu.widget.t0_2;
import app.menu.widget.w0_2;

import compat.ViewCompat;
import java.util.Iterator;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * kind selects the cast applied to target, so a mismatched pair throws ClassCastException on
     * the first layout pass.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0 -> {
                i_2 popup = (i_2) target;
                // Layout changes are ignored while the popup is not showing.
                if (!popup.a()) return;
                if (popup.v.size() > 0 && !((h_2) popup.v.get(0)).a.L) {
                    View anchor = popup.C;
                    // A removed or hidden anchor dismisses the whole popup. Otherwise e() runs on
                    // every entry so each follows the anchor's new position.
                    if (anchor == null || !anchor.isShown()) {
                        popup.dismiss();
                        return;
                    } else {
                        Iterator iterator = popup.v.iterator();

                        while (iterator.hasNext()) {
                            h_2 item = (h_2) iterator.next();
                            item.a.e();
                        }
                    }
                }
            }
            case 1 -> {
                h0_2 popup = (h0_2) target;
                if (!popup.a()) return;
                if (!popup.v.L) {
                    View anchor = popup.A;
                    // The same rule applies to a single popup: keep and refresh it while the
                    // anchor is shown, otherwise dismiss it.
                    if (anchor != null && anchor.isShown()) {
                        popup.v.e();
                    } else {
                        popup.dismiss();
                    }
                }
            }
            case 2 -> {
                w0_2 spinner = (w0_2) target;
                // The popup is shown with the spinner's text direction and alignment unless it is
                // already showing.
                if (!spinner.getInternalPopup().a()) {
                    int textDirection = o0_2.b(spinner);
                    int textAlignment = o0_2.a(spinner);
                    spinner.s.d(textDirection, textAlignment);
                }

                ViewTreeObserver vto = spinner.getViewTreeObserver();
                if (vto != null) {
                    n0_2.a(vto, this);
                }
            }
            default -> {
                t0_2 popup = (t0_2) target;
                View anchor = popup.T;
                // The popup is dismissed when the anchor fails this check or has no visible area
                // on screen. Otherwise it is updated and shown again.
                if (ViewCompat.isAttachedToWindow(anchor)) {
                    if (!anchor.getGlobalVisibleRect(popup.R)) {
                        popup.dismiss();
                        return;
                    } else {
                        popup.r();
                        popup.e();
                        return;
                    }
                }

                popup.dismiss();
            }
        }
    }
}
