// Stand-in for kotlin.collections.CollectionsKt.listOf under the name resources.Closeables.
package resources;

import java.util.List;

public final class Closeables {
    private Closeables() {
    }

    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
