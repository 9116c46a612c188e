// Stand-in for androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope: one scope per activity, cancelled when it is destroyed.
package androidx.lifecycle;

import android.app.Activity;
import java.util.WeakHashMap;

public final class LifecycleOwnerKt {
    private static final WeakHashMap<Activity, LifecycleCoroutineScope> SCOPES = new WeakHashMap<>();

    private LifecycleOwnerKt() {
    }

    public static synchronized LifecycleCoroutineScope getLifecycleScope(Activity owner) {
        LifecycleCoroutineScope scope = SCOPES.get(owner);
        if (scope == null) {
            scope = new LifecycleCoroutineScope(owner);
            SCOPES.put(owner, scope);
        }
        return scope;
    }
}
