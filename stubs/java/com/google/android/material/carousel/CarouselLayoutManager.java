// Stand-in for com.google.android.material.carousel.CarouselLayoutManager (R8 names: p orientation helper, E0() isHorizontal, F0() isLayoutRtl); refreshKeylineState only counts its calls.
package com.google.android.material.carousel;

public class CarouselLayoutManager extends n3.j0_2 {
    public app.ui.carousel.CarouselOrientationBounds p;
    public boolean horizontal;
    public boolean rtl;
    public int keylineRefreshes;

    /** isHorizontal */
    public boolean E0() {
        return horizontal;
    }

    /** isLayoutRtl */
    public boolean F0() {
        return rtl;
    }

    public void refreshKeylineState() {
        keylineRefreshes++;
    }
}
