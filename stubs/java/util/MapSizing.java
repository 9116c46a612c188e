// Stand-in for kotlin.collections.MapsKt.mapCapacity under the name util.MapSizing.
package util;

public final class MapSizing {
    private MapSizing() {
    }

    public static int capacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
