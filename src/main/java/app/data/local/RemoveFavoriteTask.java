/*
 * Wraps one soft delete of a favorite as a two-argument coroutine body that reports success as a
 * Boolean. The constructor captures the content id, timestamp, source and repository. create
 * copies them into a new instance bound to a completion, and invoke runs that copy's body at once.
 * The body calls the repository's DAO and returns TRUE, or FALSE if the call throws.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemoveFavoriteTask extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final String contentId;

    public final HistoryRepository store;

    public final long timestamp;

    public final String source;

    public Object scope;

    public RemoveFavoriteTask(long timestamp, HistoryRepository store, String contentId, String source, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.contentId = contentId;
        this.timestamp = timestamp;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RemoveFavoriteTask task = new RemoveFavoriteTask(timestamp, store, contentId, source, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RemoveFavoriteTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failed result; otherwise the Unit passed in by invoke is
        // ignored.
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
