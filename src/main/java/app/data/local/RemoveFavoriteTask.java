package app.data.local;

public final class RemoveFavoriteTask extends q5.i_2
        implements v5.p_2 {
    public final String key;

    public final HistoryRepository store;

    public final long itemId;

    public final String payload;

    public Object scope;

    public RemoveFavoriteTask(long itemId, HistoryRepository store, String key, String payload, o5.e_2 completion) {
        super(completion);
        this.store = store;
        this.key = key;
        this.itemId = itemId;
        this.payload = payload;
    }

    @Override
    public final o5.e_2 a(Object value, o5.e_2 completion) {
        RemoveFavoriteTask task = new RemoveFavoriteTask(itemId, store, key, payload, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object i(Object value, Object completion) {
        return ((RemoveFavoriteTask) a((d6.y_2) value, (o5.e_2) completion)).j(k5.h_2.a);
    }

    /**
     * TRUE only means the update call returned without throwing, not that a row changed.
     */
    @Override
    public final Object j(Object result) {
        y4.p_2.m0(result);
        Object outcome;
        try {
            store.dao.softDeleteFavorite(key, itemId, payload);
            outcome = Boolean.TRUE;
        } catch (Throwable error) {
            outcome = y4.p_2.K(error);
        }

        return outcome instanceof kotlin.Result.Failure ? Boolean.FALSE : outcome;
    }
}
