// Stand-in for com.google.android.material.shape.MaterialShapeDrawable.MaterialShapeDrawableState under the name shape.ShapeDrawableState.
package shape;

import android.content.res.ColorStateList;

public final class ShapeDrawableState {
    public TransitionSpecs shapeAppearanceModel;
    public ColorStateList tintList;
    public float strokeWidth;
    public ColorStateList strokeColor;
}
