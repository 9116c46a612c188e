// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager under the name n3.j0_2: width/height and the padding getters.
package n3;

public abstract class j0_2 {
    public int n;
    public int o;
    public int padLeft;
    public int padTop;
    public int padRight;
    public int padBottom;

    /** getPaddingBottom */
    public final int B() {
        return padBottom;
    }

    /** getPaddingLeft */
    public final int C() {
        return padLeft;
    }

    /** getPaddingRight */
    public final int D() {
        return padRight;
    }

    /** getPaddingTop */
    public final int E() {
        return padTop;
    }
}
