// Stand-in for kotlin.text.StringsKt.toIntOrNull under the name text.IntParser.
package text;

public final class IntParser {
    private IntParser() {
    }

    public static Integer parseIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
