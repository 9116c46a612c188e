// Stand-in for androidx.core.view.ViewCompat's animator map under the name h0.v0_2 (the callers only read it).
package h0;

import java.util.WeakHashMap;

public final class v0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
