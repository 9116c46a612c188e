// Stand-in for com.google.android.material.internal.ViewUtils.RelativePadding under the name y1.h_2: start a, end c, bottom d.
package y1;

public final class h_2 {
    public final int a;
    public final int c;
    public final int d;

    public h_2(int start, int top, int end, int bottom) {
        this.a = start;
        this.c = end;
        this.d = bottom;
    }
}
