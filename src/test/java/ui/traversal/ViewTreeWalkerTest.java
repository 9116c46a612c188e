/*
 * Checks two iterables over a view hierarchy: `ViewTreeWalker` yields every descendant of its root
 * in pre-order, without the root, and `ViewSubtreeWalker` yields the same order with the root
 * first. A leaf subtree yields just the leaf, and an empty group yields nothing.
 */
package ui.traversal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeWalkerTest {
    private static List<View> list(Iterable<View> views) {
        // Copies the walker's items into a list, so the whole order can be compared at once.
        List<View> out = new ArrayList<>();
        for (View view : views) {
            out.add(view);
        }
        return out;
    }

    @Test
    public void walkersVisitEachChildBeforeItsDescendantsAndTheSubtreeStartsWithItsRoot() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        FrameLayout group = new FrameLayout(context);
        View inner = new View(context);
        View last = new View(context);
        group.addView(inner);
        root.addView(group);
        root.addView(last);

        // The tree is root → (group → inner, last), so pre-order visits group, its child inner,
        // and then last.
        assertEquals(Arrays.asList(group, inner, last), list(new ViewTreeWalker(root)));
        assertEquals(Arrays.asList(root, group, inner, last), list(new ViewSubtreeWalker(root)));
        assertEquals(Arrays.asList(inner), list(new ViewSubtreeWalker(inner)));
        assertEquals(Arrays.asList(), list(new ViewTreeWalker(new FrameLayout(context))));
    }
}
