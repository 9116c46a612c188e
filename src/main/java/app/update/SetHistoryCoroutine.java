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
 * Same shape as the favorite setter but for history; historyId holds the on/off flag and enabled
 * holds the id.
 */
public final class SetHistoryCoroutine extends ContinuationImpl implements Function2 {
    public final String enabled;
    public final boolean historyId;
    public final MainWebActivity host;
    public final String source;

    public SetHistoryCoroutine(MainWebActivity mainWebActivity, String str, boolean z, String str2, Continuation continuation) {
        super(continuation);
        this.host = mainWebActivity;
        this.enabled = str;
        this.historyId = z;
        this.source = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetHistoryCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineSingletons.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetHistoryCoroutine(this.host, this.enabled, this.historyId, this.source, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Assertions.throwOnFailure(obj);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.host);
        String str = this.enabled;
        String str2 = this.source;
        repository.getClass();
        Assertions.checkNotNullParameter(str2, "source");
        boolean z = this.historyId;
        // True adds, false removes; a failed write is logged and dropped.
        if (z ? !repository.addHistory(str, str2) : !repository.removeHistory(str, str2)) {
            Log.w("AndroidStorageBridge", "Failed to set history id=" + str + " enabled=" + z);
        }
        return CoroutineSingletons.INSTANCE;
    }
}
