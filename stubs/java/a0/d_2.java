// Stand-in for androidx.core.graphics.Insets under the name a0.d_2: left a, top b, right c, bottom d.
package a0;

public final class d_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public d_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }
}
