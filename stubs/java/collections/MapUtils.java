// Stand-in for kotlin.collections.MapsKt.putAll under the name collections.MapUtils; the pairs are basics.ValuePair.
package collections;

import basics.ValuePair;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    public static void putPairs(Map map, ValuePair[] pairs) {
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
