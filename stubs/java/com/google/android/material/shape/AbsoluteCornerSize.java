// Stand-in for com.google.android.material.shape.AbsoluteCornerSize: a fixed corner size.
package com.google.android.material.shape;

public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }
}
