// Stand-in for kotlin.collections.CollectionsKt.toCollection under the name collections.CollectionUtils.
package collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static Collection addAllTo(Iterable values, Collection target) {
        return kotlin.collections.CollectionsKt.toCollection(values, target);
    }
}
