// Stand-in for kotlin.collections.CollectionsKt.addAll under its R8 name.
package l5;

import java.util.Collection;

public final class l_2 {
    private l_2() {
    }

    public static boolean n0(Iterable elements, Collection target) {
        return kotlin.collections.CollectionsKt.addAll(target, elements);
    }
}
