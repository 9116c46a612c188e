// Stand-in for kotlinx.coroutines.Dispatchers under the name coroutines.TaskDispatchers: io is the real IO dispatcher.
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TaskDispatchers {
    public static final CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();

    private TaskDispatchers() {
    }
}
