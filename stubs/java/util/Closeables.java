// Stand-in for kotlin.text.CharsKt.equals under the name util.Closeables.
package util;

public final class Closeables {
    private Closeables() {
    }

    public static boolean charEquals(char first, char second, boolean ignoreCase) {
        return kotlin.text.CharsKt.equals(first, second, ignoreCase);
    }
}
