// Stand-in for kotlin.collections.CollectionsKt.listOf under the name lists.Closeables.
package lists;

import java.util.List;

public final class Closeables {
    private Closeables() {
    }

    public static List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
