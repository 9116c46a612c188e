/*
 * Clears the stored data behind one storage key, chosen by exact string match, and reports whether
 * the key was recognised. Each recognised key maps to one DAO call on the captured repository,
 * most of them soft deletes stamped with the captured timestamp and source. create and invoke
 * follow the usual coroutine-lambda pattern: clone the captured values for a completion, then run
 * the body once with Unit.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemoveKeyTask extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final String key;

    public final HistoryRepository store;

    public final long timestamp;

    public final String source;

    public Object scope;

    public RemoveKeyTask(long timestamp, HistoryRepository store, String key, String source, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.store = store;
        this.timestamp = timestamp;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RemoveKeyTask task = new RemoveKeyTask(timestamp, store, key, source, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RemoveKeyTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String storageKey = key;
        Object outcome;
        try {
            boolean removed;
            long time = timestamp;
            String origin = source;
            HistoryRepository repository = store;
            // Matching uses String equality, so keys are case-sensitive. For example "watched_v1"
            // soft-deletes the history and yields TRUE, while "Watched_v1" or any unlisted key
            // reaches default and yields FALSE without touching the DAO. A null key throws inside
            // the try and also ends as FALSE.
            switch (storageKey) {
                // Both catalog keys share one branch, and the key itself is passed through to the
                // DAO call.
                case "catalog_filters_v1":
                case "catalog_active_tab_v1":
                    repository.dao.softDeleteCatalogFilter(storageKey, time, origin);
                    removed = true;
                    break;
                case "watched_v1":
                    repository.dao.softDeleteHistory(time, origin);
                    removed = true;
                    break;
                case "auth_session_v1":
                    // This branch passes only the key; timestamp and source are ignored.
                    repository.dao.deleteCatalogFilter(storageKey);
                    removed = true;
                    break;
                case "favorites_v1":
                    repository.dao.softDeleteFavorites(time, origin);
                    removed = true;
                    break;
                case "playback_progress_v1":
                    repository.dao.softDeleteProgress(time, origin);
                    removed = true;
                    break;
                default:
                    removed = false;
                    break;
            }
            outcome = removed;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }

        // A failed result is reported as "not removed"
        return outcome instanceof kotlin.Result.Failure ? Boolean.FALSE : outcome;
    }
}
