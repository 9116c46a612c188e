package app.ui.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import n3.j0_2;

public final class CarouselOrientationBounds extends e1.e_2 {
    public final int type;
    public final CarouselLayoutManager layoutManager;

    public CarouselOrientationBounds(int orientation, CarouselLayoutManager layoutManager, int type) {
        super(orientation, null);
        this.type = type;
        this.layoutManager = layoutManager;
    }

    /**
     * Type 0 subtracts D() from n. Any other type returns n unchanged.
     */
    public final int getParentRight() {
        j0_2 manager = this.layoutManager;
        switch (this.type) {
            case 0:
                return manager.n - manager.D();
            default:
                return manager.n;
        }
    }

    /**
     * Type 0 returns o unchanged. Any other type subtracts B().
     */
    public final int getParentBottom() {
        j0_2 manager = this.layoutManager;
        switch (this.type) {
            case 0:
                return manager.o;
            default:
                return manager.o - manager.B();
        }
    }

    /**
     * For type 0, the inner switch always returns 0. For other types, the result is getParentRight()
     * when F0() is true, and 0 otherwise.
     */
    public final int getParentStart() {
        switch (this.type) {
            case 0:
                switch (this.type) {
                    case 0:
                        return 0;
                    default:
                        return this.layoutManager.E();
                }
            default:
                if (this.layoutManager.F0()) {
                    return getParentRight();
                }
                switch (this.type) {
                    case 0:
                        return this.layoutManager.C();
                    default:
                        return 0;
                }
        }
    }
}
