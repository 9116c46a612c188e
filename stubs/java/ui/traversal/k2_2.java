// Stand-in for an R8-outlined API-30 call under the name ui.traversal.k2_2: m = setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE).
package ui.traversal;

import android.view.WindowInsetsController;

public final class k2_2 {
    private k2_2() {
    }

    public static void m(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
