/*
 * Robolectric tests for CoordinatorLayoutParams, CoordinatorSavedState and the hierarchy and
 * pre-draw listeners that feed CoordinatorLayout.childEvents. Params are built from attribute sets
 * made by attrs(). Those sets name a behavior class, which the params construct by reflection and
 * cache in CoordinatorLayout.sConstructors. Saved state is written to a Parcel, rewound and read
 * back through CREATOR. The last test adds and removes a child and dispatches a pre-draw, then
 * checks the codes appended to childEvents and the order in which an outer listener hears of
 * changes.
 */
package coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.view.AbsSavedState;
import io.lifte.app.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorLayoutParamsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Behavior named in the XML attribute; it keeps the params it is attached to, so the test can
     * check that the params hand themselves over after construction.
     */
    public static final class SheetBehavior extends CoordinatorLayout.Behavior {
        public CoordinatorLayoutParams attachedTo;

        /**
         * Kept with the (Context, AttributeSet) signature, the form used to construct a behavior
         * named in layout XML.
         */
        public SheetBehavior(Context context, AttributeSet attrs) {
        }

        @Override
        public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
            attachedTo = params;
        }
    }

    /**
     * Every attribute set has the same layout values and differs only in the behavior name, so
     * each test varies just how that name is resolved.
     */
    private AttributeSet attrs(String behavior) {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.layout_gravity, "bottom")
                .addAttribute(R.attr.layout_anchor, "@android:id/content")
                .addAttribute(R.attr.layout_anchorGravity, "48")
                .addAttribute(R.attr.layout_keyline, "2")
                .addAttribute(R.attr.layout_behavior, behavior)
                .build();
    }

    @Test
    public void xmlAttributesFillTheParamsAndBuildTheNamedBehaviorOnce() {
        CoordinatorLayoutParams params = new CoordinatorLayoutParams(context, attrs(SheetBehavior.class.getName()));
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(android.R.id.content, params.anchorId);
        assertEquals(48, params.anchorGravity);
        assertEquals(2, params.keyline);
        assertTrue(params.hasBehaviorClass);
        assertSame(params, ((SheetBehavior) params.behavior).attachedTo);
        // The constructor is cached under the class name, so later params that name the same
        // behavior reuse it.
        assertTrue(CoordinatorLayout.sConstructors.get().containsKey(SheetBehavior.class.getName()));

        // Without anchor, keyline or behavior attributes, the params keep -1 for keyline and
        // anchorId and have a null behavior.
        CoordinatorLayoutParams plain = new CoordinatorLayoutParams(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px").addAttribute(android.R.attr.layout_height, "10px").build());
        assertNull(plain.behavior);
        assertEquals(-1, plain.keyline);
        assertEquals(-1, plain.anchorId);
    }

    @Test
    public void aBareBehaviorNameIsLookedUpInTheWidgetPackageAndAMissingOneFailsInflation() {
        try {
            // A name with no dot is prefixed with the androidx widget package; a class absent
            // there fails with a RuntimeException that wraps ClassNotFoundException.
            new CoordinatorLayoutParams(context, attrs("SwipeBehavior"));
            fail();
        } catch (RuntimeException e) {
            assertEquals("Could not inflate Behavior subclass androidx.coordinatorlayout.widget.SwipeBehavior", e.getMessage());
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
        try {
            // A leading dot is resolved against the io.lifte.app package, so the nested test class
            // with the same simple name is not found.
            new CoordinatorLayoutParams(context, attrs(".SheetBehavior"));
            fail();
        } catch (RuntimeException e) {
            assertEquals("Could not inflate Behavior subclass io.lifte.app.SheetBehavior", e.getMessage());
        }
    }

    @Test
    public void savedChildStatesComeBackThroughAParcel() {
        CoordinatorSavedState state = new CoordinatorSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("offset", 7);
        // Keys 3 and 9 are appended in order, one bundle carrying a value and one empty, so both
        // kinds of entry make the round trip.
        state.childStates = new SparseArray();
        state.childStates.append(3, first);
        state.childStates.append(9, new Bundle());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the parcel, so it must be rewound before
        // reading.
        parcel.setDataPosition(0);
        CoordinatorSavedState restored = CoordinatorSavedState.CREATOR.createFromParcel(parcel);
        // The empty super state comes back as the same instance.
        assertSame(AbsSavedState.EMPTY_STATE, restored.mSuperState);
        assertEquals(2, restored.childStates.size());
        // Key order survives the round trip: 9 is still at index 1.
        assertEquals(9, restored.childStates.keyAt(1));
        assertEquals(7, ((Bundle) restored.childStates.get(3)).getInt("offset"));

        // No child states travel as an empty set.
        parcel = Parcel.obtain();
        new CoordinatorSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(0, CoordinatorSavedState.CREATOR.createFromParcel(parcel).childStates.size());
    }

    @Test
    public void childRemovalAndEveryDrawUpdateTheLayoutAndTheOuterListenerHearsOfChildren() {
        CoordinatorLayout layout = new CoordinatorLayout(context);
        layout.setOnHierarchyChangeListener(new CoordinatorHierarchyListener(layout));
        View child = new View(context);
        layout.addView(child);
        layout.removeView(child);
        // Adding the child records nothing, and removing it records a single 2.
        assertEquals(Arrays.asList(2), layout.childEvents);

        List<String> heard = new ArrayList<>();
        // The outer listener is assigned to the field directly while CoordinatorHierarchyListener
        // stays set; the test expects both events to reach it.
        layout.mOnHierarchyChangeListener = new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View c) {
                heard.add("added");
            }

            @Override
            public void onChildViewRemoved(View parent, View c) {
                // The removal reports size 2, so the layout records its update before the outer
                // listener is told.
                heard.add("removed after " + layout.childEvents.size() + " updates");
            }
        };
        layout.addView(child);
        layout.removeView(child);
        assertEquals(Arrays.asList("added", "removed after 2 updates"), heard);

        layout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(layout));
        // Dispatch returns false, so this listener cancels the draw, and it appends 0 after the
        // two earlier removal codes.
        assertFalse(layout.getViewTreeObserver().dispatchOnPreDraw());
        assertEquals(Arrays.asList(2, 2, 0), layout.childEvents);
    }
}
