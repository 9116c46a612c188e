// Stand-in for androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope under its R8 name: one scope per activity, cancelled when it is destroyed.
package b1;

import android.app.Activity;
import java.util.WeakHashMap;

public final class j_2 {
    private static final WeakHashMap<Activity, androidx.lifecycle.p_2> SCOPES = new WeakHashMap<>();

    private j_2() {
    }

    public static synchronized androidx.lifecycle.p_2 p(Activity owner) {
        androidx.lifecycle.p_2 scope = SCOPES.get(owner);
        if (scope == null) {
            scope = new androidx.lifecycle.p_2(owner);
            SCOPES.put(owner, scope);
        }
        return scope;
    }
}
