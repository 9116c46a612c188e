// Stand-in for kotlin.text.StringsKt.isBlank under the name app.text.StringChecks.
package app.text;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
