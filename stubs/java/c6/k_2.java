// Stand-in for kotlin.text.StringsKt under its R8 name: hands on to it.
package c6;

import java.util.List;

public final class k_2 {
    private k_2() {
    }

    /** isBlank */
    public static boolean C0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** replace(oldChar, newChar) */
    public static String K0(String text, char oldChar, char newChar) {
        return kotlin.text.StringsKt.replace(text, oldChar, newChar, false);
    }

    /** split */
    public static List P0(CharSequence text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    /** substringBefore */
    public static String U0(String text, String delimiter) {
        return kotlin.text.StringsKt.substringBefore(text, delimiter, text);
    }

    /** trim */
    public static CharSequence V0(String text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** startsWith */
    public static boolean v0(String text, String prefix) {
        return kotlin.text.StringsKt.startsWith(text, prefix, false);
    }
}
