// Stand-in for com.google.android.material.shape.ShapeAppearanceModel under its R8 name s4.j_2: four corner treatments, four corner sizes, four edges.
package s4;

public final class j_2 {
    public y4.p_2 a;
    public y4.p_2 b;
    public y4.p_2 c;
    public y4.p_2 d;
    public c_2 e;
    public c_2 f;
    public c_2 g;
    public c_2 h;
    public e_2 i;
    public e_2 j;
    public e_2 k;
    public e_2 l;

    public j_2(int unused) {
    }
}
