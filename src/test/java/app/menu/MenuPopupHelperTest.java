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
import app.menu.widget.ActionMenuPresenter;
import app.menu.widget.t0_2;
import app.menu.widget.w0_2;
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
        o_2 menu = new o_2();
        MenuPopupHelper helper = new MenuPopupHelper(0, 0, context, anchor, menu, false);
        AtomicInteger dismissed = new AtomicInteger();
        helper.dismissListener = dismissed::incrementAndGet;
        assertFalse(helper.isShowing());

        helper.showAtPoint(100, 50, true, true);

        h0_2 popup = (h0_2) helper.popup;
        assertTrue(helper.isShowing());
        assertSame(menu, popup.menu);
        assertSame(anchor, popup.A);
        assertEquals(Gravity.START, popup.gravity);
        assertEquals(100, popup.horizontalOffset);
        assertEquals(50, popup.verticalOffset);
        assertTrue(popup.showTitle);
        assertEquals(new Rect(76, 26, 124, 74), popup.n);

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
        MenuPopupHelper helper = new MenuPopupHelper(0, 0, context, anchor, new o_2(), false);
        helper.gravity = Gravity.RIGHT;
        helper.showAtPoint(100, 0, true, false);
        i_2 popup = (i_2) helper.popup;
        assertEquals(60, popup.horizontalOffset);
        assertSame(popup, helper.getPopup());

        // Without offsets the popup keeps its own placement.
        MenuPopupHelper plain = new MenuPopupHelper(0, 0, context, anchor, new o_2(), false);
        plain.showAtPoint(100, 0, false, false);
        assertNull(plain.popup.n);
        assertTrue(plain.isShowing());
    }

    @Test
    public void forwardingOpensTheOverflowPopupOnlyWhenTheItemWasInvoked() {
        ActionMenuItemView itemView = new ActionMenuItemView(context);
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.G = new MenuPopupHelper(0, 0, context, itemView, new o_2(), true);
        app.menu.widget.i_2 callback = new app.menu.widget.i_2();
        callback.a = presenter;
        itemView.z = callback;
        ActionMenuItemForwardingListener listener = new ActionMenuItemForwardingListener(itemView);
        assertFalse(listener.c());

        itemView.x = item -> false;
        assertFalse(listener.c());

        itemView.x = item -> {
            presenter.G.showAtPoint(0, 0, false, false);
            return true;
        };
        assertTrue(listener.c());
        assertSame(presenter.G.popup, listener.b());
    }

    @Test
    public void layoutChangesRefreshShownPopupsAndDismissThemWhenTheAnchorIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor);
        activity.setContentView(root);

        h0_2 standard = new h0_2(0, 0, activity, anchor, new o_2(), false);
        LayoutChangeListener standardListener = new LayoutChangeListener(1, standard);
        standardListener.onGlobalLayout();
        assertEquals(0, standard.v.shows);
        standard.e();
        standardListener.onGlobalLayout();
        assertEquals(2, standard.v.shows);

        i_2 cascading = new i_2(activity, anchor, 0, 0, false);
        cascading.e();
        new LayoutChangeListener(0, cascading).onGlobalLayout();
        assertEquals(2, ((h_2) cascading.v.get(0)).a.shows);

        anchor.setVisibility(View.GONE);
        standardListener.onGlobalLayout();
        new LayoutChangeListener(0, cascading).onGlobalLayout();
        assertFalse(standard.a());
        assertFalse(cascading.a());
    }

    @Test
    public void aRestoredSpinnerReopensItsDropdownOnceAndTheDropdownFollowsItsSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        w0_2 spinner = new w0_2(activity) {
            @Override
            public int getTextDirection() {
                return View.TEXT_DIRECTION_RTL;
            }
        };
        t0_2 dropdown = new t0_2(spinner);
        spinner.s = dropdown;
        activity.setContentView(spinner);
        LayoutChangeListener restore = new LayoutChangeListener(2, spinner);
        spinner.getViewTreeObserver().addOnGlobalLayoutListener(restore);
        spinner.getViewTreeObserver().dispatchOnGlobalLayout();
        spinner.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, dropdown.shows);
        assertEquals(View.TEXT_DIRECTION_RTL, dropdown.textDirection);
        assertEquals(spinner.getTextAlignment(), dropdown.textAlignment);

        spinner.layout(0, 0, 100, 40);
        LayoutChangeListener follow = new LayoutChangeListener(3, dropdown);
        follow.onGlobalLayout();
        assertEquals(1, dropdown.widthComputed);
        assertEquals(2, dropdown.shows);

        t0_2 detached = new t0_2(new View(activity));
        detached.e();
        new LayoutChangeListener(3, detached).onGlobalLayout();
        assertFalse(detached.a());
    }
}
