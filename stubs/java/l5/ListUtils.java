// Stand-in for kotlin.collections.CollectionsKt under the name l5.ListUtils: hands on to it.
package l5;

import java.util.Comparator;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static Object getOrNull(int index, List values) {
        return kotlin.collections.CollectionsKt.getOrNull(values, index);
    }

    public static List sortedWith(Iterable values, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(values, comparator);
    }
}
