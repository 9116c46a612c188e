package app.ui.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ui.traversal.g2_2;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetInsetsListenerTest {
    private static g2_2 insets() {
        return new g2_2(new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40))
                .setInsets(WindowInsetsCompat.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60))
                .build());
    }

    private static View sheet() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        view.setPadding(1, 2, 3, 4);
        return view;
    }

    private static BottomSheetInsetsListener listener(BottomSheetBehavior behavior, boolean gestureInsets) {
        a1.r_2 owner = new a1.r_2();
        owner.b = behavior;
        owner.a = gestureInsets;
        y1.h_2 padding = new y1.h_2();
        padding.a = 5;
        padding.c = 7;
        padding.d = 8;
        BottomSheetInsetsListener listener = new BottomSheetInsetsListener();
        listener.owner = owner;
        listener.separator = padding;
        return listener;
    }

    @Test
    public void systemBarAndGestureInsetsGoIntoTheSheetsPaddingAndMargins() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.o = true;
        behavior.p = true;
        behavior.q = true;
        behavior.s = true;
        behavior.u = true;
        BottomSheetInsetsListener listener = listener(behavior, true);
        View view = sheet();
        g2_2 insets = insets();

        assertSame(insets, listener.a(view, insets));
        assertEquals(20, behavior.w);
        assertEquals(40, behavior.v);
        assertEquals(60, behavior.m);
        assertEquals(15, view.getPaddingLeft());
        assertEquals(2, view.getPaddingTop());
        assertEquals(37, view.getPaddingRight());
        assertEquals(48, view.getPaddingBottom());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(10, margins.leftMargin);
        assertEquals(0, margins.rightMargin);
        assertEquals(20, margins.topMargin);
        assertEquals(1, behavior.peekHeightUpdates);
    }

    @Test
    public void withNothingToApplyThePaddingStaysAndThePeekHeightIsLeftAlone() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        BottomSheetInsetsListener listener = listener(behavior, false);
        View view = sheet();
        listener.a(view, insets());
        assertEquals(1, view.getPaddingLeft());
        assertEquals(4, view.getPaddingBottom());
        assertEquals(0, behavior.m);
        assertEquals(0, behavior.peekHeightUpdates);
    }

    @Test
    public void mapEntriesAreJoinedWithBothSeparators() throws Exception {
        y4.n_2 joiner = new y4.n_2("", 0);
        joiner.o = ", ";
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
