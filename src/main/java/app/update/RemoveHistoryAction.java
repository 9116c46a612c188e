/*
 * Deletes one history entry, identified by id and source, from the activity's HistoryRepository
 * inside a coroutine. Each launch gets its own instance through create, invoke runs the body
 * immediately, and a false result from removeHistory only leads to a logged warning.
 */
package app.update;

import android.util.Log;

import app.data.local.HistoryRepository;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Removes a history in the background; a failure is only logged and is never reported to the caller.
 */
public final class RemoveHistoryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The id is the repository key and also appears in the warning; source goes with it to
     * removeHistory.
     */
    public final String id;
    public final String source;
    public final MainWebActivity activity;

    public RemoveHistoryAction(MainWebActivity activity, String id, String source, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.activity = activity;
        this.id = id;
        this.source = source;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A fresh instance per launch keeps each continuation separate while reusing the captured
        // activity, id and source.
        return new RemoveHistoryAction(this.activity, this.id, this.source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body has no suspension point, so it runs synchronously here with Unit as the
        // previous result, and Unit is returned.
        RemoveHistoryAction coroutine = (RemoveHistoryAction) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any repository work.
        ResultKt.throwOnFailure(result);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        if (!repository.removeHistory(this.id, this.source)) {
            Log.w("AndroidStorageBridge", "Failed to remove history id=" + this.id);
        }
        return Unit.INSTANCE;
    }
}
