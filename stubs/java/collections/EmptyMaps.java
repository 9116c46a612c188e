// Stand-in for kotlin.collections.EmptyMap under the name collections.EmptyMaps: INSTANCE is the real one.
package collections;

import java.util.Map;

public final class EmptyMaps {
    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();

    private EmptyMaps() {
    }
}
