package app.update;

import android.util.Log;

import app.data.local.HistoryRepository;
import kotlin.coroutines.Continuation;
import core.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.Assertions;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Sets or clears one favorite on an IO thread; the field named favoriteId holds the on/off flag
 * and the field named enabled holds the id.
 */
public final class SetFavoriteCoroutine extends ContinuationImpl implements Function2 {
    public final String enabled;
    public final boolean favoriteId;
    public final MainWebActivity host;
    public final String source;

    public SetFavoriteCoroutine(MainWebActivity mainWebActivity, String str, boolean z, String str2, Continuation continuation) {
        super(continuation);
        this.host = mainWebActivity;
        this.enabled = str;
        this.favoriteId = z;
        this.source = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given continuation and runs it straight
        // away.
        return ((SetFavoriteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineSingletons.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFavoriteCoroutine(this.host, this.enabled, this.favoriteId, this.source, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Assertions.throwOnFailure(obj);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.host);
        String str = this.enabled;
        String str2 = this.source;
        repository.getClass();
        Assertions.checkNotNullParameter(str2, "source");
        boolean z = this.favoriteId;
        // True adds, false removes; a false return from the repository is only logged, so the
        // JavaScript caller, which already got true, never learns of it.
        if (z ? !repository.addFavorite(str, str2) : !repository.removeFavorite(str, str2)) {
            Log.w("AndroidStorageBridge", "Failed to set favorite id=" + str + " enabled=" + z);
        }
        return CoroutineSingletons.INSTANCE;
    }
}
