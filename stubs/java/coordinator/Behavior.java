// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior under the name coordinator.Behavior: subclasses are built from XML with (Context, AttributeSet).
package coordinator;

public abstract class Behavior {
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }
}
