// Stand-in for androidx.core.view.ViewCompat's animator map under the name ui.traversal.ViewCompat: the same map as h0.v0_2.
package ui.traversal;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap viewMap = h0.v0_2.a;
}
