/*
 * Coroutine body launched by StorageJsBridge.setHistoryId. It calls addHistory when enabled is
 * true and removeHistory otherwise, passing the id and the UI-mode source. Only a false return is
 * handled, with a warning log; thrown exceptions propagate and fail the coroutine. Each invoke
 * runs a fresh copy that create builds from the same captured fields.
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
 * Same shape as the favorite setter but for history.
 */
public final class SetHistoryCoroutine extends ContinuationImpl implements Function2 {
    public final String historyId;
    public final boolean enabled;
    public final MainWebActivity host;
    public final String source;

    public SetHistoryCoroutine(MainWebActivity host, String historyId, boolean enabled, String source, Continuation continuation) {
        super(continuation);
        this.host = host;
        this.historyId = historyId;
        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetHistoryCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SetHistoryCoroutine(this.host, this.historyId, this.enabled, this.source, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.host);
        String id = this.historyId;
        String source = this.source;
        repository.getClass();
        // A null source throws here, before the repository is called, so nothing is written.
        Intrinsics.checkNotNullParameter(source, "source");
        boolean enabled = this.enabled;
        // For example, enabled=true with addHistory returning false logs "Failed to set history
        // id=<id> enabled=true".
        if (enabled ? !repository.addHistory(id, source) : !repository.removeHistory(id, source)) {
            Log.w("AndroidStorageBridge", "Failed to set history id=" + id + " enabled=" + enabled);
        }
        return Unit.INSTANCE;
    }
}
