// Stand-in for kotlin.collections.EmptyList under its R8 name: n is the real empty list.
package l5;

import java.util.List;

public final class o_2 {
    public static final List n = kotlin.collections.CollectionsKt.emptyList();

    private o_2() {
    }
}
