// Stand-in for Guava Joiner's separator and toString(Object) under the R8 name y4.n_2 (the constructor is R8's merged one, its int a tag).
package y4;

public final class n_2 {
    public n_2(String symbol, int kind) {
    }

    /** com.google.common.base.Joiner.separator */
    public String o;

    /** com.google.common.base.Joiner.toString(Object) */
    public CharSequence d(Object part) {
        java.util.Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
