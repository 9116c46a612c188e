/*
 * Loads one playlist by id from a coroutine. create binds a fresh copy to the launching scope,
 * invoke builds that copy and runs it at once, and invokeSuspend calls
 * TvPlayerActivity.fetchPlaylist directly, with no suspension point of its own.
 */
package app.player;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that fetches one playlist by id; a failure is turned into a null result instead of
 * being rethrown.
 */
public final class PlayerStartJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvPlayerActivity activity;
    public final int playlistId;
    public Object receiver;

    public PlayerStartJob(TvPlayerActivity tvPlayerActivity, int playlistId, Continuation continuation) {
        super(2, continuation);
        this.activity = tvPlayerActivity;
        this.playlistId = playlistId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a new instance carrying the same activity and id, so one job object can
        // be started more than once.
        PlayerStartJob playerStartJob = new PlayerStartJob(this.activity, this.playlistId, continuation);
        playerStartJob.receiver = value;
        return playerStartJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlayerStartJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        // Rethrows if the coroutine was resumed with a failure, before any fetch is made.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        TvPlayerActivity tvPlayerActivity = this.activity;
        int playlistId = this.playlistId;
        try {
            outcome = TvPlayerActivity.fetchPlaylist(tvPlayerActivity, playlistId);
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        if (outcome instanceof kotlin.Result.Failure) {
            outcome = null;
        }
        return outcome;
    }
}
