/*
 * Checks BottomSheetInsetsListener in two roles set by its owner field. As a bottom sheet's
 * window-insets listener, it adds system-bar and gesture insets to the sheet's relative padding
 * and writes them to its margins and the behavior's inset fields. With a Joiner as owner, it joins
 * map entries. The helpers fix every input (insets, view padding 1,2,3,4, relative start 5, end 7,
 * bottom 8) so each expected number traces back to its sources.
 */
package app.ui.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;
import guava.Joiner;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetInsetsListenerTest {
    private static WindowInsetsCompat insets() {
        // System bars are left 10, top 20, right 30 and bottom 40; mandatory gestures set only
        // bottom 60.
        return new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40))
                .setInsets(WindowInsetsCompat.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60))
                .build();
    }

    private static View sheet() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        view.setPadding(1, 2, 3, 4);
        return view;
    }

    /**
     * shouldHandleGestureInsets decides whether gestureInsetBottom is taken from the insets at
     * all.
     */
    private static BottomSheetInsetsListener listener(BottomSheetBehavior behavior, boolean gestureInsets) {
        BottomSheetBehavior.WindowInsetListener owner = new BottomSheetBehavior.WindowInsetListener();
        owner.behavior = behavior;
        owner.shouldHandleGestureInsets = gestureInsets;
        ViewUtils.RelativePadding padding = new ViewUtils.RelativePadding();
        padding.start = 5;
        padding.end = 7;
        padding.bottom = 8;
        BottomSheetInsetsListener listener = new BottomSheetInsetsListener();
        listener.owner = owner;
        listener.separator = padding;
        return listener;
    }

    @Test
    public void systemBarAndGestureInsetsGoIntoTheSheetsPaddingAndMargins() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.paddingBottomSystemWindowInsets = true;
        behavior.paddingLeftSystemWindowInsets = true;
        behavior.paddingRightSystemWindowInsets = true;
        behavior.marginLeftSystemWindowInsets = true;
        behavior.marginTopSystemWindowInsets = true;
        BottomSheetInsetsListener listener = listener(behavior, true);
        View view = sheet();
        WindowInsetsCompat insets = insets();

        // The listener returns the very insets object it was given.
        assertSame(insets, listener.onApplyWindowInsets(view, insets));
        assertEquals(20, behavior.insetTop);
        assertEquals(40, behavior.insetBottom);
        assertEquals(60, behavior.gestureInsetBottom);
        // Left padding is start 5 plus left inset 10, right is end 7 plus right inset 30, and
        // bottom is 8 plus 40. Top keeps the view's own 2 because no top padding flag is set.
        assertEquals(15, view.getPaddingLeft());
        assertEquals(2, view.getPaddingTop());
        assertEquals(37, view.getPaddingRight());
        assertEquals(48, view.getPaddingBottom());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins take the raw insets only where flagged: left 10 and top 20, while right stays 0.
        assertEquals(10, margins.leftMargin);
        assertEquals(0, margins.rightMargin);
        assertEquals(20, margins.topMargin);
        // Applying the insets updates the peek height exactly once.
        assertEquals(1, behavior.peekHeightUpdates);
    }

    @Test
    public void withNothingToApplyThePaddingStaysAndThePeekHeightIsLeftAlone() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        BottomSheetInsetsListener listener = listener(behavior, false);
        View view = sheet();
        listener.onApplyWindowInsets(view, insets());
        // With every flag off, the view keeps its own padding 1 and 4 rather than the relative 5
        // and 8. Gesture insets are ignored and no peek-height update happens.
        assertEquals(1, view.getPaddingLeft());
        assertEquals(4, view.getPaddingBottom());
        assertEquals(0, behavior.gestureInsetBottom);
        assertEquals(0, behavior.peekHeightUpdates);
    }

    @Test
    public void mapEntriesAreJoinedWithBothSeparators() throws Exception {
        Joiner joiner = new Joiner("", 0);
        // Entries are separated by the joiner's ", " and keys from values by the listener's "=".
        // An empty iterator appends nothing.
        joiner.separator = ", ";
        BottomSheetInsetsListener mapJoiner = new BottomSheetInsetsListener();
        mapJoiner.owner = joiner;
        mapJoiner.separator = "=";
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        assertEquals("a=1, b=2", mapJoiner.appendEntries(new StringBuilder(), map.entrySet().iterator()).toString());
        assertEquals("", mapJoiner.appendEntries(new StringBuilder(), new LinkedHashMap<>().entrySet().iterator()).toString());
    }
}
