// Stand-in for an R8-merged kotlin.collections class (listOf, lastIndex, throwIndexOverflow) under its R8 name.
package p4;

import java.util.List;

public final class b_2 {
    private b_2() {
    }

    /** lastIndex */
    public static int F(List values) {
        return kotlin.collections.CollectionsKt.getLastIndex(values);
    }

    /** listOf */
    public static List R(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** throwIndexOverflow */
    public static void j0() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** Material MaterialShapeUtils.createDefaultEdgeTreatment */
    public static s4.e_2 y() {
        return new s4.e_2();
    }
}
