package app.player;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that fetches one playlist by id; a failure is turned into a null result instead of
 * being rethrown.
 */
public final class PlayerStartJob extends q5.i_2 implements v5.p_2 {
    public final TvPlayerActivity activity;
    public final int playlistId;
    public Object receiver;

    public PlayerStartJob(TvPlayerActivity tvPlayerActivity, int playlistId, o5.e_2 continuation) {
        super(continuation);
        this.activity = tvPlayerActivity;
        this.playlistId = playlistId;
    }

    @Override
    public final o5.e_2 a(Object value, o5.e_2 continuation) {
        // Each run gets a fresh instance carrying the scope as its receiver, so one job object can
        // be launched more than once.
        PlayerStartJob playerStartJob = new PlayerStartJob(this.activity, this.playlistId, continuation);
        playerStartJob.receiver = value;
        return playerStartJob;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((PlayerStartJob) a((d6.y_2) scope, (o5.e_2) continuation)).j(Unit.INSTANCE);
    }

    @Override
    public final Object j(Object result) {
        Object outcome;
        ResultKt.throwOnFailure(result);
        d6.y_2 coroutineScope = (d6.y_2) this.receiver;
        TvPlayerActivity tvPlayerActivity = this.activity;
        int playlistId = this.playlistId;
        try {
            outcome = TvPlayerActivity.fetchPlaylist(tvPlayerActivity, playlistId);
        } catch (Throwable e) {
            // Throwables are wrapped as a failure value here, and the check below maps that
            // failure to null.
            outcome = ResultKt.createFailure(e);
        }
        if (outcome instanceof kotlin.Result.Failure) {
            outcome = null;
        }
        return outcome;
    }
}
