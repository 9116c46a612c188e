// Stand-in for com.google.android.material.shape.ShapeAppearanceModel under the name shape.TransitionSpecs: one corner size for all corners.
package shape;

public final class TransitionSpecs {
    public final float cornerSize;

    public TransitionSpecs(float cornerSize) {
        this.cornerSize = cornerSize;
    }
}
