// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault under its R8 name.
package l5;

import java.util.Collection;

public final class j_2 {
    private j_2() {
    }

    public static int m0(Iterable values) {
        return values instanceof Collection ? ((Collection) values).size() : 10;
    }
}
