package app.ui.carousel;

import a1.r_2;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ui.traversal.e2_2;
import ui.traversal.g2_2;
import ui.traversal.s_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import y1.h_2;

import y4.n_2;

/**
 * The two untyped fields are cast differently by each method, and must hold matching types for the
 * method being called.
 */
public final class BottomSheetInsetsListener implements s_2 {
    public Object owner;
    public Object separator;

    @Override
    public final g2_2 a(View view, g2_2 windowInsets) {
        r_2 callback = (r_2) this.owner;
        h_2 padding = (h_2) this.separator;
        int start = padding.a;
        int end = padding.c;
        int bottom = padding.d;
        boolean applyGestureInsets = callback.a;
        BottomSheetBehavior behavior = (BottomSheetBehavior) callback.b;
        e2_2 insetsImpl = windowInsets.a;
        a0.d_2 systemInsets = insetsImpl.f(7);
        a0.d_2 gestureInsets = insetsImpl.f(32);
        // The top of the inset read with f(7) is stored in the behaviour before any padding is
        // worked out.
        behavior.w = systemInsets.b;
        boolean isRtl = c2.a_2.E(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (behavior.o) {
            // Bottom padding is the inset from a() plus the bottom value of the padding snapshot.
            // For example, 48 + 16 gives 64.
            behavior.v = windowInsets.a();
            paddingBottom = behavior.v + bottom;
        }
        if (behavior.p) {
            // In RTL, the snapshot's end padding goes on the left.
            paddingLeft = (isRtl ? end : start) + systemInsets.a;
        }
        if (behavior.q) {
            int rightInset = systemInsets.c;
            // In RTL, the snapshot's start padding goes on the right.
            if (isRtl) {
                end = start;
            }
            paddingRight = rightInset + end;
        }
        // Throws ClassCastException unless the view's layout params are margin params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean changed = false;
        if (behavior.s && marginLayoutParams.leftMargin != systemInsets.a) {
            marginLayoutParams.leftMargin = systemInsets.a;
            changed = true;
        }
        if (behavior.t && marginLayoutParams.rightMargin != systemInsets.c) {
            marginLayoutParams.rightMargin = systemInsets.c;
            changed = true;
        }
        // setLayoutParams requests a layout, so it is called only when at least one margin
        // actually changed.
        if (!behavior.u || marginLayoutParams.topMargin == systemInsets.b) {
            if (changed) {
                view.setLayoutParams(marginLayoutParams);
            }
        } else {
            marginLayoutParams.topMargin = systemInsets.b;
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is left as it was.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (applyGestureInsets) {
            behavior.m = gestureInsets.d;
        }
        // I() runs only when the bottom inset or the gesture inset was applied.
        if (behavior.o || applyGestureInsets) {
            behavior.I();
        }
        // The insets are returned whole, so later listeners and children still receive them.
        return windowInsets;
    }

    /**
     * Writes "key<separator>value" for each entry, with owner.o between entries. An empty iterator
     * writes nothing. Throws ClassCastException for any Appendable that is not a StringBuilder.
     */
    public final Appendable appendEntries(Appendable appendable, Iterator iterator) throws IOException {
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            StringBuilder builder = (StringBuilder) appendable;
            builder.append(((n_2) this.owner).d(entry.getKey()));
            builder.append((String) this.separator);
            builder.append(((n_2) this.owner).d(entry.getValue()));
            while (iterator.hasNext()) {
                builder.append(((n_2) this.owner).o);
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                builder.append(((n_2) this.owner).d(nextEntry.getKey()));
                builder.append((String) this.separator);
                builder.append(((n_2) this.owner).d(nextEntry.getValue()));
            }
        }
        return appendable;
    }
}
