// Stand-in for com.google.android.material.shape.Shapeable under the name shape.StrokeLayer.
package shape;

public interface StrokeLayer {
    void setShapeAppearanceModel(TransitionSpecs model);
}
