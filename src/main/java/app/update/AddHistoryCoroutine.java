/*
 * Adds a history entry to the history store as a suspendable two-argument lambda that a coroutine
 * scope can launch. The constructor captures the activity, id and source. create copies them into
 * a fresh instance for each run, and invoke builds that instance and runs invokeSuspend once.
 * invokeSuspend does one repository write and logs a warning when the repository reports failure.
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

public final class AddHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String historyId;
    public final String source;
    public final MainWebActivity activity;

    public AddHistoryCoroutine(MainWebActivity activity, String historyId, String source, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.historyId = historyId;
        this.source = source;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new AddHistoryCoroutine(this.activity, this.historyId, this.source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AddHistoryCoroutine coroutine = (AddHistoryCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, it is rethrown here before any write is
        // attempted.
        ResultKt.throwOnFailure(result);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        // A false result is only logged; nothing is retried or passed back to the caller.
        if (!repository.addHistory(this.historyId, this.source)) {
            Log.w("AndroidStorageBridge", "Failed to add history id=" + this.historyId);
        }
        return Unit.INSTANCE;
    }
}
