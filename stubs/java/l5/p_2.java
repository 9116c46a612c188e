// Stand-in for kotlin.collections.EmptyMap under its R8 name: n is the real empty map.
package l5;

import java.util.Map;

public final class p_2 {
    public static final Map n = kotlin.collections.MapsKt.emptyMap();

    private p_2() {
    }
}
