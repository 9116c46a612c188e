// Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand under the name accessibility.ViewCallback: its perform(view), which the merged classes name dismissSwipeView or onLongClick; either name reaches the one a class implements.
package accessibility;

import android.view.View;

public interface ViewCallback {
    /**
     * Unlike the abstract perform, overriding neither method compiles and then recurses endlessly.
     */
    default boolean dismissSwipeView(View view) {
        return onLongClick(view);
    }

    default boolean onLongClick(View view) {
        return dismissSwipeView(view);
    }
}
