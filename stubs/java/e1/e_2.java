// Stand-in for com.google.android.material.carousel.CarouselOrientationHelper under the name e1.e_2 (R8 added a synthetic marker argument).
package e1;

public abstract class e_2 {
    public e_2(int orientation, Object marker) {
    }
}
