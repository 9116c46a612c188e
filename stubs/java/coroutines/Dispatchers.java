// Stand-in for kotlinx.coroutines.Dispatchers under the name coroutines.Dispatchers: IO is the real IO dispatcher.
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();

    private Dispatchers() {
    }
}
