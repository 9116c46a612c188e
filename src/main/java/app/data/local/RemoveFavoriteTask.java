package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;

public final class RemoveFavoriteTask extends q5.i_2
        implements v5.p_2 {
    public final String contentId;

    public final HistoryRepository store;

    public final long timestamp;

    public final String source;

    public Object scope;

    public RemoveFavoriteTask(long timestamp, HistoryRepository store, String contentId, String source, o5.e_2 completion) {
        super(completion);
        this.store = store;
        this.contentId = contentId;
        this.timestamp = timestamp;
        this.source = source;
    }

    @Override
    public final o5.e_2 a(Object value, o5.e_2 completion) {
        RemoveFavoriteTask task = new RemoveFavoriteTask(timestamp, store, contentId, source, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object i(Object value, Object completion) {
        return ((RemoveFavoriteTask) a((d6.y_2) value, (o5.e_2) completion)).j(Unit.INSTANCE);
    }

    /**
     * TRUE only means the update call returned without throwing, not that a row changed.
     */
    @Override
    public final Object j(Object result) {
        ResultKt.throwOnFailure(result);
        Object outcome;
        try {
            store.dao.softDeleteFavorite(contentId, timestamp, source);
            outcome = Boolean.TRUE;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }

        return outcome instanceof kotlin.Result.Failure ? Boolean.FALSE : outcome;
    }
}
