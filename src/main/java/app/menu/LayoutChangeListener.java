/*
 * One global-layout listener whose kind field picks the popup it keeps in step with its anchor: 0
 * a cascading menu, 1 a standard menu, 2 a spinner, and any other value a spinner dropdown. Kinds
 * 0 and 1 do nothing while the popup is hidden or modal, dismiss it when the anchor is gone or
 * hidden, and otherwise call show again to reposition. Kind 2 opens the spinner popup and then
 * unregisters itself. The dropdown kind dismisses or re-shows based on whether the spinner is
 * attached and visible.
 */
package app.menu;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.StandardMenuPopup;

import androidx.appcompat.widget.AppCompatSpinner;

import compat.ViewCompat;
import java.util.Iterator;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    /**
     * Typed as Object because the branch chosen by kind casts it, so kind and target must match.
     */
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0 -> {
                CascadingMenuPopup popup = (CascadingMenuPopup) target;
                if (!popup.isShowing()) return;
                // Only the first showing menu's modal flag is checked, and with no menus showing
                // nothing happens.
                if (popup.mShowingMenus.size() > 0 && !((CascadingMenuPopup.CascadingMenuInfo) popup.mShowingMenus.get(0)).window.mModal) {
                    View anchor = popup.mShownAnchorView;
                    // A removed or hidden anchor dismisses the whole popup. Otherwise show() runs on
                    // every entry so each follows the anchor's new position.
                    if (anchor == null || !anchor.isShown()) {
                        popup.dismiss();
                        return;
                    } else {
                        Iterator iterator = popup.mShowingMenus.iterator();

                        while (iterator.hasNext()) {
                            CascadingMenuPopup.CascadingMenuInfo item = (CascadingMenuPopup.CascadingMenuInfo) iterator.next();
                            item.window.show();
                        }
                    }
                }
            }
            case 1 -> {
                StandardMenuPopup popup = (StandardMenuPopup) target;
                if (!popup.isShowing()) return;
                if (!popup.mPopup.mModal) {
                    View anchor = popup.mShownAnchorView;
                    if (anchor != null && anchor.isShown()) {
                        popup.mPopup.show();
                    } else {
                        popup.dismiss();
                    }
                }
            }
            case 2 -> {
                AppCompatSpinner spinner = (AppCompatSpinner) target;
                // The popup is shown with the spinner's text direction and alignment unless it is
                // already showing.
                if (!spinner.getInternalPopup().isShowing()) {
                    int textDirection = AppCompatSpinner.Api17Impl.getTextDirection(spinner);
                    int textAlignment = AppCompatSpinner.Api17Impl.getTextAlignment(spinner);
                    spinner.mPopup.show(textDirection, textAlignment);
                }

                // Removing itself here makes this kind a one-shot listener that acts on the first
                // layout pass only.
                ViewTreeObserver vto = spinner.getViewTreeObserver();
                if (vto != null) {
                    AppCompatSpinner.Api16Impl.removeOnGlobalLayoutListener(vto, this);
                }
            }
            default -> {
                AppCompatSpinner.DropdownPopup popup = (AppCompatSpinner.DropdownPopup) target;
                View anchor = popup.spinner;
                // A detached spinner also dismisses the dropdown, through the final call below.
                if (ViewCompat.isAttachedToWindow(anchor)) {
                    if (!anchor.getGlobalVisibleRect(popup.mVisibleRect)) {
                        popup.dismiss();
                        return;
                    } else {
                        // Content width is recomputed on each layout before show repositions the
                        // dropdown.
                        popup.computeContentWidth();
                        popup.show();
                        return;
                    }
                }

                popup.dismiss();
            }
        }
    }
}
