// Stand-in for kotlin.text.StringsKt (toIntOrNull, toLongOrNull) under its R8 name.
package c6;

public final class i_2 {
    private i_2() {
    }

    public static Integer q0(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    public static Long r0(String text) {
        return kotlin.text.StringsKt.toLongOrNull(text);
    }
}
