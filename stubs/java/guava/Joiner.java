// Stand-in for com.google.common.base.Joiner as MapJoiner reaches it (its separator and package-private toString(Object)) under the name guava.Joiner; the constructor is R8's merged one, its int a tag.
package guava;

public final class Joiner {
    public String separator;

    /**
     * Ignores both arguments, so separator stays null; the real Joiner stores it.
     */
    public Joiner(String symbol, int kind) {
    }

    public CharSequence toString(Object part) {
        java.util.Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
