package app.update;

import android.util.Log;

import app.data.local.HistoryRepository;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Removes a history in the background; a failure is only logged and is never reported to the caller.
 */
public final class RemoveHistoryAction extends q5.i_2 implements v5.p_2 {
    public final String id;
    public final String source;
    public final MainWebActivity activity;

    public RemoveHistoryAction(MainWebActivity activity, String id, String source, o5.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.id = id;
        this.source = source;
    }

    @Override
    public final o5.e_2 a(Object obj, o5.e_2 continuation) {
        return new RemoveHistoryAction(this.activity, this.id, this.source, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        RemoveHistoryAction coroutine = (RemoveHistoryAction) a((d6.y_2) obj, (o5.e_2) obj2);
        Object unit = Unit.INSTANCE;
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        ResultKt.throwOnFailure(obj);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        if (!repository.removeHistory(this.id, this.source)) {
            Log.w("AndroidStorageBridge", "Failed to remove history id=" + this.id);
        }
        return Unit.INSTANCE;
    }
}
