/*
 * Layout-change listener that posts a DispatchRunnable for the carousel layout manager when a
 * view's bounds differ from its previous bounds. The runnable goes to the view's message queue, so
 * the work runs later on the UI thread instead of inside the layout callback. Both branches of the
 * type switch do the same, so type does not change behaviour.
 */
package app.ui.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import common.DispatchRunnable;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager layoutManager, int type) {
        this.type = type;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0: {
                CarouselLayoutManager manager = this.layoutManager;
                manager.getClass();
                // If all four edges match the old ones, nothing is posted, so a relayout with
                // unchanged bounds causes no extra work.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new DispatchRunnable(27, manager));
                    return;
                }
                return;
            }
            default: {
                CarouselLayoutManager manager = this.layoutManager;
                manager.getClass();
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new DispatchRunnable(27, manager));
                    return;
                }
                return;
            }
        }
    }
}
