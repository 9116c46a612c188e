// Stand-in for androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope under the name lifecycle.LifecycleScopes.
package lifecycle;

import android.app.Activity;

public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    public static androidx.lifecycle.p_2 getLifecycleScope(Activity owner) {
        return b1.j_2.p(owner);
    }
}
