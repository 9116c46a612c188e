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
}
