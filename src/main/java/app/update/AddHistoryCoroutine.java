package app.update;

import android.util.Log;

import app.data.local.HistoryRepository;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Adds a history entry in the background; a failure is only logged and is never reported to the
 * caller.
 */
public final class AddHistoryCoroutine extends q5.i_2 implements v5.p_2 {
    public final String historyId;
    public final String source;
    public final MainWebActivity activity;

    public AddHistoryCoroutine(MainWebActivity activity, String historyId, String source, o5.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.historyId = historyId;
        this.source = source;
    }

    @Override
    public final o5.e_2 a(Object obj, o5.e_2 continuation) {
        return new AddHistoryCoroutine(this.activity, this.historyId, this.source, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        AddHistoryCoroutine coroutine = (AddHistoryCoroutine) a((d6.y_2) obj, (o5.e_2) obj2);
        Object unit = Unit.INSTANCE;
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        // Rethrows if the resume value carries a failure, before any storage access.
        ResultKt.throwOnFailure(obj);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        // A false return means the entry was not stored; this coroutine does not retry.
        if (!repository.addHistory(this.historyId, this.source)) {
            Log.w("AndroidStorageBridge", "Failed to add history id=" + this.historyId);
        }
        return Unit.INSTANCE;
    }
}
