// Stand-in for an R8-merged library Runnable under the name common.DispatchRunnable: kind 27 is CarouselLayoutManager::refreshKeylineState.
package common;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ((CarouselLayoutManager) target).refreshKeylineState();
        }
    }
}
