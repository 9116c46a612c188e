// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (its package-private members read directly): the Behavior statics and Behavior, the outer hierarchy listener, and onChildViewsChanged, which here only records the event types.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoordinatorLayout extends ViewGroup {
    public static final String WIDGET_PACKAGE_NAME = "androidx.coordinatorlayout.widget";
    public static final Class[] CONSTRUCTOR_PARAMS = new Class[] {Context.class, AttributeSet.class};
    public static final ThreadLocal<Map> sConstructors = new ThreadLocal<>();
    public ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;
    public final List<Integer> childEvents = new ArrayList<>();

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public final void onChildViewsChanged(int type) {
        childEvents.add(type);
    }

    /**
     * Children are never laid out here, unlike the library.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Subclasses are built from XML with (Context, AttributeSet). */
    public abstract static class Behavior {
        public void onAttachedToLayoutParams(coordinator.CoordinatorLayoutParams params) {
        }
    }
}
