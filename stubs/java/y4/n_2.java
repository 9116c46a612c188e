// Stand-in for kotlinx.coroutines.internal.Symbol under its R8 name (the int is R8's merged-constructor tag).
package y4;

public final class n_2 {
    public final String symbol;

    public n_2(String symbol, int kind) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }

    /** com.google.common.base.Joiner.separator */
    public String o;

    /** com.google.common.base.Joiner.toString(Object) */
    public CharSequence d(Object part) {
        java.util.Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
