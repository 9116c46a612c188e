// Stand-in for androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope under the name lifecycle.LifecycleOwners.
package lifecycle;

import android.app.Activity;

public final class LifecycleOwners {
    private LifecycleOwners() {
    }

    public static androidx.lifecycle.p_2 getLifecycleScope(Activity owner) {
        return b1.j_2.p(owner);
    }
}
