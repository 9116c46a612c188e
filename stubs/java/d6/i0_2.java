// Stand-in for kotlinx.coroutines.Dispatchers under its R8 name: b is the real IO dispatcher.
package d6;

import kotlinx.coroutines.CoroutineDispatcher;

public final class i0_2 {
    public static final CoroutineDispatcher b = kotlinx.coroutines.Dispatchers.getIO();

    private i0_2() {
    }
}
