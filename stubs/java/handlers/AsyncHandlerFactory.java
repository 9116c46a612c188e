// Stand-in for androidx.core.os.HandlerCompat.createAsync (API 28) under the name handlers.AsyncHandlerFactory: hands on to Handler.createAsync.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
