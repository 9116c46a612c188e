/*
 * Runnable that sets the widths of two views to fractions of a container's current width. Each
 * width is clamped to between 0 and the container width. A view's width is changed only when its
 * layout params are FrameLayout.LayoutParams.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.util.Util;

public final class SplitWidthTask implements Runnable {
    public final FrameLayout container;
    public final float leftFraction;
    public final float rightFraction;
    public final View leftView;
    public final View rightView;

    public SplitWidthTask(FrameLayout container, float leftFraction, float rightFraction, View leftView, View rightView) {
        this.container = container;
        this.leftFraction = leftFraction;
        this.rightFraction = rightFraction;
        this.leftView = leftView;
        this.rightView = rightView;
    }

    @Override
    public final void run() {
        FrameLayout container = this.container;
        int available = container.getWidth();
        // A negative container width is treated as 0, which makes both widths 0.
        if (available < 0) {
            available = 0;
        }
        // Example: a width of 1000 with fractions 0.6 and 0.5 gives 600 and 500, since the two
        // fractions need not add up to 1. The int cast rounds down, so 999 × 0.5 gives 499, and a
        // fraction above 1 is clamped to the full width.
        int leftWidth = Util.constrainValue((int)((float)available * this.leftFraction), 0, available);
        int rightWidth = Util.constrainValue((int)((float)available * this.rightFraction), 0, available);
        ViewGroup.LayoutParams layoutParams = this.leftView.getLayoutParams();
        // A view whose layout params are of any other type keeps its width unchanged.
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            layoutParams = null;
        }

        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams)layoutParams;
        if (leftParams != null) {
            leftParams.width = leftWidth;
            // The params object is set again so the view picks up the new width on its next layout
            // pass.
            this.leftView.setLayoutParams(leftParams);
        }

        layoutParams = this.rightView.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            layoutParams = null;
        }

        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams)layoutParams;
        if (rightParams != null) {
            rightParams.width = rightWidth;
            this.rightView.setLayoutParams(rightParams);
        }

    }
}
