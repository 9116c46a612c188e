// Stand-in for kotlin.collections.CollectionsKt under its R8 name: hands on to it.
package l5;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class m_2 {
    private m_2() {
    }

    /** toMutableList */
    public static List A0(Collection values) {
        return kotlin.collections.CollectionsKt.toMutableList(values);
    }

    /** distinct */
    public static List o0(Iterable values) {
        return kotlin.collections.CollectionsKt.distinct(values);
    }

    /** first */
    public static Object p0(List values) {
        return kotlin.collections.CollectionsKt.first(values);
    }

    /** firstOrNull */
    public static Object q0(List values) {
        return kotlin.collections.CollectionsKt.firstOrNull(values);
    }

    /** getOrNull */
    public static Object r0(int index, List values) {
        return kotlin.collections.CollectionsKt.getOrNull(values, index);
    }

    /** joinToString with the default prefix, postfix and transform */
    public static String u0(Iterable values, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(values, separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** sorted */
    public static List x0(Iterable values) {
        return kotlin.collections.CollectionsKt.sorted(values);
    }

    /** sortedWith */
    public static List y0(Iterable values, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(values, comparator);
    }
}
