/*
 * Checks how MenuPopupHelper picks and places its popup, how forwarding from an action item opens
 * the overflow popup, and what each LayoutChangeListener kind does on a layout change. On the
 * default screen the helper shows a standard popup, and on a wide landscape screen a cascading
 * one. Kinds 0 and 1 re-show a cascading or standard popup, or dismiss it once its anchor is gone.
 * Kind 2 reopens a restored spinner dropdown, and kind 3 keeps a dropdown in line with its
 * spinner.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.StandardMenuPopup;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.AppCompatSpinner;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsAStandardPopupAtAPointOnASmallScreenAndForgetsItWhenItIsDismissed() {
        View anchor = new View(context);
        MenuBuilder menu = new MenuBuilder();
        MenuPopupHelper helper = new MenuPopupHelper(0, 0, context, anchor, menu, false);
        AtomicInteger dismissed = new AtomicInteger();
        helper.dismissListener = dismissed::incrementAndGet;
        assertFalse(helper.isShowing());

        helper.showAtPoint(100, 50, true, true);

        StandardMenuPopup popup = (StandardMenuPopup) helper.popup;
        assertTrue(helper.isShowing());
        assertSame(menu, popup.menu);
        assertSame(anchor, popup.mShownAnchorView);
        assertEquals(Gravity.START, popup.gravity);
        assertEquals(100, popup.horizontalOffset);
        assertEquals(50, popup.verticalOffset);
        assertTrue(popup.showTitle);
        // The epicenter is a 48 by 48 square centred on the point: 100 and 50, each minus and plus
        // 24.
        assertEquals(new Rect(76, 26, 124, 74), popup.mEpicenterBounds);

        // Dismissing the popup itself clears the helper's reference and calls the dismiss listener
        // once.
        popup.dismiss();
        assertNull(helper.popup);
        assertFalse(helper.isShowing());
        assertEquals(1, dismissed.get());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void cascadesOnAWideScreenAndRightGravityPutsThePopupsRightEdgeAtThePoint() {
        View anchor = new View(context);
        anchor.layout(0, 0, 40, 10);
        MenuPopupHelper helper = new MenuPopupHelper(0, 0, context, anchor, new MenuBuilder(), false);
        helper.gravity = Gravity.RIGHT;
        helper.showAtPoint(100, 0, true, false);
        CascadingMenuPopup popup = (CascadingMenuPopup) helper.popup;
        // With right gravity the offset is the point minus the anchor width, 100 - 40 = 60, so the
        // popup's right edge falls at x 100.
        assertEquals(60, popup.horizontalOffset);
        assertSame(popup, helper.getPopup());

        // Without offsets the popup keeps its own placement.
        MenuPopupHelper plain = new MenuPopupHelper(0, 0, context, anchor, new MenuBuilder(), false);
        plain.showAtPoint(100, 0, false, false);
        assertNull(plain.popup.mEpicenterBounds);
        assertTrue(plain.isShowing());
    }

    @Test
    public void forwardingOpensTheOverflowPopupOnlyWhenTheItemWasInvoked() {
        ActionMenuItemView itemView = new ActionMenuItemView(context);
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.mOverflowPopup = new MenuPopupHelper(0, 0, context, itemView, new MenuBuilder(), true);
        ActionMenuPresenter.ActionMenuPopupCallback callback = new ActionMenuPresenter.ActionMenuPopupCallback();
        callback.presenter = presenter;
        itemView.mPopupCallback = callback;
        ActionMenuItemForwardingListener listener = new ActionMenuItemForwardingListener(itemView);
        // No item invoker is set yet, so forwarding does not start.
        assertFalse(listener.onForwardingStarted());

        itemView.mItemInvoker = item -> false;
        // An invoker that returns false means the item was not handled, so there is still no
        // popup.
        assertFalse(listener.onForwardingStarted());

        itemView.mItemInvoker = item -> {
            presenter.mOverflowPopup.showAtPoint(0, 0, false, false);
            return true;
        };
        // Once the invoker handles the item by showing the overflow helper, forwarding starts and
        // getPopup returns that helper's popup.
        assertTrue(listener.onForwardingStarted());
        assertSame(presenter.mOverflowPopup.popup, listener.getPopup());
    }

    @Test
    public void layoutChangesRefreshShownPopupsAndDismissThemWhenTheAnchorIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor);
        activity.setContentView(root);

        StandardMenuPopup standard = new StandardMenuPopup(0, 0, activity, anchor, new MenuBuilder(), false);
        LayoutChangeListener standardListener = new LayoutChangeListener(1, standard);
        standardListener.onGlobalLayout();
        // A layout change before the popup is shown does nothing.
        assertEquals(0, standard.mPopup.shows);
        standard.show();
        standardListener.onGlobalLayout();
        // After show, a layout change shows the popup once more, hence two shows.
        assertEquals(2, standard.mPopup.shows);

        CascadingMenuPopup cascading = new CascadingMenuPopup(activity, anchor, 0, 0, false);
        cascading.show();
        new LayoutChangeListener(0, cascading).onGlobalLayout();
        assertEquals(2, ((CascadingMenuPopup.CascadingMenuInfo) cascading.mShowingMenus.get(0)).window.shows);

        // Once the anchor is gone, the same listeners dismiss both popups instead of showing them
        // again.
        anchor.setVisibility(View.GONE);
        standardListener.onGlobalLayout();
        new LayoutChangeListener(0, cascading).onGlobalLayout();
        assertFalse(standard.isShowing());
        assertFalse(cascading.isShowing());
    }

    @Test
    public void aRestoredSpinnerReopensItsDropdownOnceAndTheDropdownFollowsItsSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCompatSpinner spinner = new AppCompatSpinner(activity) {
            @Override
            public int getTextDirection() {
                return View.TEXT_DIRECTION_RTL;
            }
        };
        AppCompatSpinner.DropdownPopup dropdown = new AppCompatSpinner.DropdownPopup(spinner);
        spinner.mPopup = dropdown;
        activity.setContentView(spinner);
        LayoutChangeListener restore = new LayoutChangeListener(2, spinner);
        spinner.getViewTreeObserver().addOnGlobalLayoutListener(restore);
        // The second layout pass adds no show, so the restore acts only on the first.
        spinner.getViewTreeObserver().dispatchOnGlobalLayout();
        spinner.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, dropdown.shows);
        // The reopened dropdown takes the spinner's text direction, forced to RTL here, and its
        // text alignment.
        assertEquals(View.TEXT_DIRECTION_RTL, dropdown.textDirection);
        assertEquals(spinner.getTextAlignment(), dropdown.textAlignment);

        spinner.layout(0, 0, 100, 40);
        LayoutChangeListener follow = new LayoutChangeListener(3, dropdown);
        follow.onGlobalLayout();
        // Following a spinner that has been laid out recomputes the dropdown width once and shows
        // the dropdown again.
        assertEquals(1, dropdown.widthComputed);
        assertEquals(2, dropdown.shows);

        AppCompatSpinner.DropdownPopup detached = new AppCompatSpinner.DropdownPopup(new View(activity));
        detached.show();
        // A dropdown anchored to a view that is in no window is dismissed instead.
        new LayoutChangeListener(3, detached).onGlobalLayout();
        assertFalse(detached.isShowing());
    }
}
