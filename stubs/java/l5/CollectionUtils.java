// Stand-in for kotlin.collections.CollectionsKt.toList under the name l5.CollectionUtils.
package l5;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List toList(Iterable values) {
        return kotlin.collections.CollectionsKt.toList(values);
    }
}
