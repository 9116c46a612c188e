package widget.button;

import shape.FloatAnimationSpec;
import shape.FloatValue;

/**
 * Holds one animation spec per corner of a shape; ZERO_CORNER is a shared value of 0.
 */
public final class ShapeCorners {
    
    public static final FloatValue ZERO_CORNER = new FloatValue(0f);

    public final FloatAnimationSpec bottomLeft;
    public final FloatAnimationSpec bottomRight;
    public final FloatAnimationSpec topLeft;
    public final FloatAnimationSpec topRight;

    public ShapeCorners(
            FloatAnimationSpec topLeft,
            FloatAnimationSpec bottomLeft,
            FloatAnimationSpec topRight,
            FloatAnimationSpec bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
