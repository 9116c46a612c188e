// Stand-in for com.google.android.material.internal.ViewUtils.RelativePadding under the name y1.h_2: start a, end c, bottom d.
package y1;

public final class h_2 {
    public int a;
    public int c;
    public int d;
}
