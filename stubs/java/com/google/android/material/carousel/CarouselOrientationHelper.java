// Stand-in for com.google.android.material.carousel.CarouselOrientationHelper (R8 added a synthetic marker argument).
package com.google.android.material.carousel;

public abstract class CarouselOrientationHelper {
    public CarouselOrientationHelper(int orientation, Object marker) {
    }
}
