/*
 * Coroutine body that sends one prepared progress payload for the activity's current episode and
 * records the sync key in lastSyncedProgressKey only when the send does not throw. PlayerTickTask
 * launches it on the IO dispatcher and compares that field with its next key, so a failed send is
 * retried on a later tick. create() copies the activity, payload and key into a fresh instance
 * bound to the launching scope, and invoke() runs that instance at once.
 */
package app.player;

import android.util.Log;

import core.Result;
import io.lift.app.tv.TvPlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class ProgressSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final TvPlayerActivity activity;
    public final JSONObject progressJson;
    public final String syncKey;

    public ProgressSyncJob(TvPlayerActivity activity, JSONObject progressJson, String syncKey, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.progressJson = progressJson;
        this.syncKey = syncKey;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        JSONObject progressJson = this.progressJson;
        String syncKey = this.syncKey;
        ProgressSyncJob job = new ProgressSyncJob(this.activity, progressJson, syncKey, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ProgressSyncJob) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        CoroutineScope scope = (CoroutineScope) this.scope;
        TvPlayerActivity activity = this.activity;
        String currentKey = activity.currentEpisodeKey();
        boolean blank = StringsKt.isBlank(currentKey);
        Object unit = Unit.INSTANCE;
        // A blank episode key skips the send and leaves lastSyncedProgressKey unchanged, so the
        // tick tries again later.
        if (blank) {
            return unit;
        }
        JSONObject payload = this.progressJson;
        Object result;
        try {
            TvPlayerActivity.syncProgress(activity, payload, currentKey);
            result = unit;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        if (!(result instanceof kotlin.Result.Failure)) {
            // The key stored is the one computed at launch, not the current episode key passed to
            // syncProgress.
            activity.lastSyncedProgressKey = syncKey;
        }
        Throwable failure = Result.exceptionOrNull(result);
        // Failures are logged and not rethrown, so the job completes with Unit either way.
        if (failure != null) {
            Log.w("TvPlayerProgressSync", "Progress sync failed", failure);
        }
        return unit;
    }
}
