// Stand-in for androidx.core.view.ViewCompat's animator map under the name viewcompat.ViewRegistry: the same map as h0.v0_2.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap sTags = h0.v0_2.a;
}
