// Stand-in for kotlin.collections.CollectionsKt under the name collections.ListUtils: hands on to it.
package collections;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static Object getOrNull(int index, List values) {
        return kotlin.collections.CollectionsKt.getOrNull(values, index);
    }

    public static String joinToString(Iterable values, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(values, separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** minWithOrNull */
    public static Object pickBest(java.util.List values, java.util.Comparator comparator) {
        return kotlin.collections.CollectionsKt.minWithOrNull(values, comparator);
    }
}
