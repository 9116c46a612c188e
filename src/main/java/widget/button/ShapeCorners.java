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
            FloatAnimationSpec topRight,
            FloatAnimationSpec bottomRight,
            FloatAnimationSpec bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = bottomRight;
        this.bottomLeft = topRight;
        this.bottomRight = bottomLeft;
    }
}
