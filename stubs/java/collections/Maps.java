// Stand-in for kotlin.collections.MapsKt.mapOf under the name collections.Maps.
package collections;

import java.util.Map;
import kotlin.Pair;

public final class Maps {
    private Maps() {
    }

    public static Map mapOf(Pair[] pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }
}
