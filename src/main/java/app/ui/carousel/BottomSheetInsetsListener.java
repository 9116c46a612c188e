/*
 * Holds two Object fields that each method casts to its own types. onApplyWindowInsets treats
 * owner as a bottom-sheet WindowInsetListener and separator as a RelativePadding snapshot;
 * appendEntries treats owner as a Joiner and separator as a String. The fields must hold the types
 * the called method expects, or the cast throws ClassCastException. The insets path updates the
 * behaviour's inset fields, then the view's margins and padding, then the peek height.
 */
package app.ui.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

import guava.Joiner;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;


public final class BottomSheetInsetsListener implements OnApplyWindowInsetsListener {
    public Object owner;
    public Object separator;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        BottomSheetBehavior.WindowInsetListener callback = (BottomSheetBehavior.WindowInsetListener) this.owner;
        ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding) this.separator;
        int start = padding.start;
        int end = padding.end;
        int bottom = padding.bottom;
        boolean applyGestureInsets = callback.shouldHandleGestureInsets;
        BottomSheetBehavior behavior = callback.behavior;
        Insets systemInsets = windowInsets.getInsets(7);
        Insets gestureInsets = windowInsets.getInsets(32);
        // The top of the inset read with getInsets(7) is stored in the behaviour before any
        // padding is worked out.
        behavior.insetTop = systemInsets.top;
        boolean isRtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (behavior.paddingBottomSystemWindowInsets) {
            // Bottom padding is the inset from getSystemWindowInsetBottom() plus the bottom value of
            // the padding snapshot. For example, 48 + 16 gives 64.
            behavior.insetBottom = windowInsets.getSystemWindowInsetBottom();
            paddingBottom = behavior.insetBottom + bottom;
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            // In RTL the snapshot's end value is the base for left padding, otherwise start. For
            // example, LTR start 16 plus a left inset of 24 gives 40.
            paddingLeft = (isRtl ? end : start) + systemInsets.left;
        }
        if (behavior.paddingRightSystemWindowInsets) {
            int rightInset = systemInsets.right;
            // In RTL the right padding is based on start instead of end. For example, RTL start 8
            // with a right inset of 0 gives 8.
            if (isRtl) {
                end = start;
            }
            paddingRight = rightInset + end;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // changed records whether a left or right margin was rewritten, so setLayoutParams is
        // called only when a margin actually differs.
        boolean changed = false;
        if (behavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != systemInsets.left) {
            marginLayoutParams.leftMargin = systemInsets.left;
            changed = true;
        }
        if (behavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != systemInsets.right) {
            marginLayoutParams.rightMargin = systemInsets.right;
            changed = true;
        }
        // If the top margin needs no change, the params are reapplied only when changed is set.
        // Otherwise the top margin is written and the params are applied, which also carries any
        // left or right change.
        if (!behavior.marginTopSystemWindowInsets || marginLayoutParams.topMargin == systemInsets.top) {
            if (changed) {
                view.setLayoutParams(marginLayoutParams);
            }
        } else {
            marginLayoutParams.topMargin = systemInsets.top;
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding keeps the view's current value; only left, right and bottom come from the
        // work above.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (applyGestureInsets) {
            behavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // updatePeekHeight() runs only when the bottom inset or the gesture inset was applied.
        if (behavior.paddingBottomSystemWindowInsets || applyGestureInsets) {
            behavior.updatePeekHeight();
        }
        // The insets are returned as received, so they are not consumed here.
        return windowInsets;
    }

    /**
     * Writes "key<separator>value" for each entry, with owner.separator between entries. An empty iterator
     * writes nothing. Throws ClassCastException for any Appendable that is not a StringBuilder.
     */
    public final Appendable appendEntries(Appendable appendable, Iterator iterator) throws IOException {
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            StringBuilder builder = (StringBuilder) appendable;
            builder.append(((Joiner) this.owner).toString(entry.getKey()));
            builder.append((String) this.separator);
            builder.append(((Joiner) this.owner).toString(entry.getValue()));
            // The first entry is written before the loop, so the Joiner separator goes only
            // between entries. With "=" as separator and ", " as the Joiner's, entries a→1 and b→2
            // give "a=1, b=2" when its toString returns the text as is.
            while (iterator.hasNext()) {
                builder.append(((Joiner) this.owner).separator);
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                builder.append(((Joiner) this.owner).toString(nextEntry.getKey()));
                builder.append((String) this.separator);
                builder.append(((Joiner) this.owner).toString(nextEntry.getValue()));
            }
        }
        return appendable;
    }
}
