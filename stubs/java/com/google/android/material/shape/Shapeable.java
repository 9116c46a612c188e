// Stand-in for com.google.android.material.shape.Shapeable.
package com.google.android.material.shape;

/**
 * Lacks the library's getShapeAppearanceModel.
 */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
