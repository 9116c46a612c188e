// Stand-in for androidx.core.view.ViewCompat's animator map under the name ui.traversal.ViewRegistry: the same map as h0.v0_2.
package ui.traversal;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap animatorMap = h0.v0_2.a;
}
