/*
 * Orientation helper that reports the parent's right, bottom and start edges from the attached
 * layout manager's size and padding. type selects which edges subtract padding.
 * CarouselDebugDecoration reads type, layoutManager and these edges to place its keyline lines.
 */
package app.ui.carousel;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.CarouselOrientationHelper;


public final class CarouselOrientationBounds extends CarouselOrientationHelper {
    public final int type;
    public final CarouselLayoutManager layoutManager;

    public CarouselOrientationBounds(int orientation, CarouselLayoutManager layoutManager, int type) {
        // The superclass receives the orientation and null as its second argument. The edges below
        // are computed from layoutManager.
        super(orientation, null);
        this.type = type;
        this.layoutManager = layoutManager;
    }

    /**
     * Type 0 subtracts getPaddingRight() from mWidth. Any other type returns mWidth unchanged.
     */
    public final int getParentRight() {
        RecyclerView.LayoutManager manager = this.layoutManager;
        switch (this.type) {
            case 0:
                // Example: mWidth 1080 with paddingRight 32 gives 1048.
                return manager.mWidth - manager.getPaddingRight();
            default:
                return manager.mWidth;
        }
    }

    /**
     * Type 0 returns mHeight unchanged. Any other type subtracts getPaddingBottom().
     */
    public final int getParentBottom() {
        RecyclerView.LayoutManager manager = this.layoutManager;
        switch (this.type) {
            case 0:
                return manager.mHeight;
            default:
                // Example: mHeight 600 with paddingBottom 20 gives 580.
                return manager.mHeight - manager.getPaddingBottom();
        }
    }

    /**
     * For type 0, the inner switch always returns 0. For other types, the result is getParentRight()
     * when isLayoutRtl() is true, and 0 otherwise.
     */
    public final int getParentStart() {
        switch (this.type) {
            case 0:
                switch (this.type) {
                    case 0:
                        return 0;
                    default:
                        return this.layoutManager.getPaddingTop();
                }
            default:
                if (this.layoutManager.isLayoutRtl()) {
                    // For these types getParentRight() returns mWidth unchanged, so with mWidth
                    // 1080 an RTL layout starts at 1080.
                    return getParentRight();
                }
                switch (this.type) {
                    case 0:
                        return this.layoutManager.getPaddingLeft();
                    default:
                        return 0;
                }
        }
    }
}
