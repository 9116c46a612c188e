/*
 * Runnable that scrolls a ScrollView vertically just far enough to bring one selected TextView
 * into sight. If the view's top is above the visible band, it scrolls so the top aligns with the
 * band. If the view's bottom is below the band, it scrolls so the bottom shows with 24 dp to
 * spare; otherwise it does nothing. Both values of kind run the same steps. The view's top and
 * bottom are relative to its parent, so they line up with the scroll offset when that parent is
 * the scrolled content.
 */
package app.player;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollIntoViewTask implements Runnable {
    public final int kind;
    public final TextView selectedView;
    public final ScrollView scrollView;
    public final PlayerControls owner;

    public ScrollIntoViewTask(TextView selectedView, ScrollView scrollView, PlayerControls controls, int kind) {
        this.kind = kind;
        this.selectedView = selectedView;
        this.scrollView = scrollView;
        this.owner = controls;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PlayerControls controls = this.owner;
        ScrollView scrollView = this.scrollView;
        View view = this.selectedView;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$selectedView");
                Intrinsics.checkNotNullParameter(scrollView, "$scrollView");
                Intrinsics.checkNotNullParameter(controls, "this$0");
                int top = view.getTop();
                int bottom = view.getBottom();
                int scrollY = scrollView.getScrollY();
                // The visible band runs from scrollY to scrollY plus the view height. For example,
                // a scrollY of 100 and a height of 400 show content from 100 to 500.
                int height = scrollView.getHeight() + scrollY;
                if (top < scrollY) {
                    scrollView.smoothScrollTo(0, top);
                    return;
                } else if (bottom > height) {
                    // Example: with a bottom of 620, a height of 400 and dp(24) equal to 48, the
                    // target is 620 - 400 + 48 = 268. That leaves a 24 dp gap below the view. The
                    // clamp keeps the target from going below 0.
                    int height2 = (bottom - scrollView.getHeight()) + controls.dp(24);
                    if (height2 < 0) {
                        height2 = 0;
                    }
                    scrollView.smoothScrollTo(0, height2);
                    return;
                } else {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(view, "$selectedView");
                Intrinsics.checkNotNullParameter(scrollView, "$scrollView");
                Intrinsics.checkNotNullParameter(controls, "this$0");
                int top2 = view.getTop();
                int bottom2 = view.getBottom();
                int scrollY2 = scrollView.getScrollY();
                int height3 = scrollView.getHeight() + scrollY2;
                if (top2 < scrollY2) {
                    scrollView.smoothScrollTo(0, top2);
                    return;
                } else if (bottom2 > height3) {
                    int height4 = (bottom2 - scrollView.getHeight()) + controls.dp(24);
                    if (height4 < 0) {
                        height4 = 0;
                    }
                    scrollView.smoothScrollTo(0, height4);
                    return;
                } else {
                    return;
                }
        }
    }
}
