// Stand-in for com.google.android.material.shape.AbsoluteCornerSize under the name shape.FloatValue: a fixed corner size.
package shape;

public final class FloatValue implements FloatAnimationSpec {
    public final float size;

    public FloatValue(float size) {
        this.size = size;
    }
}
