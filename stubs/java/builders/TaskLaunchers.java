// Stand-in for kotlinx.coroutines.BuildersKt.launch$default under the name builders.TaskLaunchers.
package builders;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class TaskLaunchers {
    private TaskLaunchers() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, kotlin.jvm.functions.Function2 block, int mask) {
        return coroutines.CoroutineLauncher.launch(scope, context, block, mask);
    }
}
