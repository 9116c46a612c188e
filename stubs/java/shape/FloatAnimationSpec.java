// Stand-in for com.google.android.material.shape.CornerSize under the name shape.FloatAnimationSpec (a type only).
package shape;

public interface FloatAnimationSpec {
}
