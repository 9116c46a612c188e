// Stand-in for androidx.core.graphics.ColorUtils.TEMP_ARRAY under the name a0.a_2.a (the callers only read it).
package a0;

public final class a_2 {
    public static final ThreadLocal a = new ThreadLocal();
}
