// Stand-in for com.google.android.material.shape.ShapeAppearanceModel: four corner treatments, four corner sizes and four edges as its builder sets them, or one corner size for all corners as the button helper draws them.
package com.google.android.material.shape;

public final class ShapeAppearanceModel {
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    public final float cornerSize;

    /** What the builder's build() makes (R8 added the marker argument). */
    public ShapeAppearanceModel(int marker) {
        // Corners and edges start null here; the real builder gives defaults.
        this.cornerSize = 0f;
    }

    public ShapeAppearanceModel(float cornerSize) {
        this.cornerSize = cornerSize;
    }
}
