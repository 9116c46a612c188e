// Stand-in for kotlin.collections.CollectionsKt.joinToString$default (synthetic, so Java cannot call it) under the name collections.ListUtils: hands on to joinToString.
package collections;

public final class ListUtils {
    private ListUtils() {
    }

    public static String joinToString(Iterable values, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        // Mask bit 1 is ignored here; the real call then uses ", " as separator.
        return kotlin.collections.CollectionsKt.joinToString(values, separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
