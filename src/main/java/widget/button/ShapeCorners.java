/*
 * Immutable holder of the four corner sizes of a shape.
 */
package widget.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class ShapeCorners {
    
    /**
     * A shared zero-size corner, giving a square corner.
     */
    public static final AbsoluteCornerSize ZERO_CORNER = new AbsoluteCornerSize(0f);

    public final CornerSize bottomLeft;
    public final CornerSize bottomRight;
    public final CornerSize topLeft;
    public final CornerSize topRight;

    /**
     * Argument order is top-left, bottom-left, top-right, bottom-right, which differs from the
     * order the fields are declared in.
     */
    public ShapeCorners(
            CornerSize topLeft,
            CornerSize bottomLeft,
            CornerSize topRight,
            CornerSize bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
