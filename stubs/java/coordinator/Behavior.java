// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior under the name coordinator.Behavior: subclasses are built from XML with (Context, AttributeSet).
package coordinator;

import android.content.Context;
import android.util.AttributeSet;

public abstract class Behavior {
    public Behavior() {
    }

    public Behavior(Context context, AttributeSet attrs) {
    }

    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }
}
