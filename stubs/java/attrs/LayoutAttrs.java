// Stand-in for coordinatorlayout's R.styleable.CoordinatorLayout_Layout under the name attrs.LayoutAttrs.layoutParams: the app's styleable of the same attributes.
package attrs;

public final class LayoutAttrs {
    public static final int[] layoutParams = io.lifte.app.R.styleable.CoordinatorLayout_Layout;
}
