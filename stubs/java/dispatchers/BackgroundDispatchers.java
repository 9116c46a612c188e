// Stand-in for kotlinx.coroutines.Dispatchers under the name dispatchers.BackgroundDispatchers: io is the real IO dispatcher.
package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BackgroundDispatchers {
    public static final CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();

    private BackgroundDispatchers() {
    }
}
