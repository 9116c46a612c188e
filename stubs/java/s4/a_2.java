// Stand-in for com.google.android.material.shape.AbsoluteCornerSize under its R8 name s4.a_2: a fixed corner size.
package s4;

public final class a_2 implements c_2 {
    public final float a;

    public a_2(float size) {
        this.a = size;
    }
}
