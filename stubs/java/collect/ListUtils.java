// Stand-in for kotlin.collections.CollectionsKt.toList under the name collect.ListUtils.
package collect;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static List toList(Iterable values) {
        return kotlin.collections.CollectionsKt.toList(values);
    }
}
