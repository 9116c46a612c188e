/*
 * Coroutine body launched by StorageJsBridge.setFavoriteId. When enabled is true it calls
 * addFavorite, otherwise removeFavorite, on the host's HistoryRepository, passing the id and the
 * UI-mode source. A false return is only logged as a warning, while exceptions are not caught and
 * fail the coroutine. create and invoke copy the captured arguments into a fresh instance for each
 * run.
 */
package app.update;

import android.util.Log;

import app.data.local.HistoryRepository;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Sets or clears one favorite on an IO thread.
 */
public final class SetFavoriteCoroutine extends ContinuationImpl implements Function2 {
    public final String favoriteId;
    public final boolean enabled;
    public final MainWebActivity host;
    public final String source;

    public SetFavoriteCoroutine(MainWebActivity host, String favoriteId, boolean enabled, String source, Continuation continuation) {
        super(continuation);
        this.host = host;
        this.favoriteId = favoriteId;
        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetFavoriteCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SetFavoriteCoroutine(this.host, this.favoriteId, this.enabled, this.source, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.host);
        String id = this.favoriteId;
        String source = this.source;
        // getClass() acts as a null check: a null repository throws NullPointerException here,
        // before any write.
        repository.getClass();
        Intrinsics.checkNotNullParameter(source, "source");
        boolean enabled = this.enabled;
        // Each branch is negated, so the warning fires exactly when the chosen call reports
        // failure; for example, enabled=false with removeFavorite returning false logs it.
        if (enabled ? !repository.addFavorite(id, source) : !repository.removeFavorite(id, source)) {
            Log.w("AndroidStorageBridge", "Failed to set favorite id=" + id + " enabled=" + enabled);
        }
        return Unit.INSTANCE;
    }
}
