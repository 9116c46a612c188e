// Stand-in for com.google.android.material.carousel.CarouselLayoutManager (its orientationHelper read directly); refreshKeylineState only counts its calls.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public app.ui.carousel.CarouselOrientationBounds orientationHelper;
    public boolean horizontal;
    public boolean rtl;
    public int keylineRefreshes;

    /**
     * Returns a plain field, where the library derives it from the orientation.
     */
    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isLayoutRtl() {
        return rtl;
    }

    public void refreshKeylineState() {
        keylineRefreshes++;
    }
}
