/*
 * Coroutine body that runs once the resume check is done. It notifies the activity, stops if the
 * activity is leaving, and then takes one of two paths. For remote progress worth offering, it
 * pauses the player and shows the resume dialog; otherwise it starts playback directly.
 */
package app.player;

import app.playback.PlayerController;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvPlayerActivity activity;
    public final RemoteProgress remote;
    public final PlayerController player;

    public ResumeCheckJob(TvPlayerActivity tvPlayerActivity, RemoteProgress remoteProgress, PlayerController playerController, Continuation continuation) {
        super(2, continuation);
        this.activity = tvPlayerActivity;
        this.remote = remoteProgress;
        this.player = playerController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResumeCheckJob(this.activity, this.remote, this.player, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResumeCheckJob resumeCheckJob = (ResumeCheckJob) create((CoroutineScope) p1, (Continuation) p2);
        // invoke returns the result of invokeSuspend, which is Unit on every path.
        return resumeCheckJob.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TvPlayerActivity tvPlayerActivity = this.activity;
        // This runs before the exit check, so the activity learns the check ended even when it is
        // closing.
        tvPlayerActivity.onResumeCheckCompleted();
        if (tvPlayerActivity.exitRequested || tvPlayerActivity.isFinishing() || tvPlayerActivity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        RemoteProgress remoteProgress = this.remote;
        // A null remote, or one that shouldResumeProgress rejects, falls through to a plain start.
        if (remoteProgress != null && TvPlayerActivity.shouldResumeProgress(tvPlayerActivity, remoteProgress)) {
            // Pausing first keeps the player still while the dialog waits; its buttons start
            // playback later.
            this.player.pause();
            TvPlayerActivity.showResumeDialog(tvPlayerActivity, remoteProgress);
        } else {
            tvPlayerActivity.startPlayback();
        }
        return Unit.INSTANCE;
    }
}
