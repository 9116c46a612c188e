// Stand-in for androidx.lifecycle.LifecycleCoroutineScope: main-thread scope of an activity, cancelled when it is destroyed.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class LifecycleCoroutineScope implements CoroutineScope, Application.ActivityLifecycleCallbacks {
    private final Activity owner;
    private final CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate());

    public LifecycleCoroutineScope(Activity owner) {
        this.owner = owner;
        // Destruction is watched through the application's activity callbacks; an owner already
        // destroyed is never cancelled here, where the library cancels such a scope at once.
        owner.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == owner) {
            owner.getApplication().unregisterActivityLifecycleCallbacks(this);
            JobKt.cancel(context, null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
