package app.player;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads playlist `playlistId` into the player through PlaybackLoader on the
 * main thread (the reason and the initial flag are not used).
 */
public final class EpisodeLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvPlayerActivity activity;
    public final int playlistId;
    /**
     * label is 0 before the load starts and 1 once withContext has been entered. A resume with
     * label 1 skips the load and returns Unit, so the load is started at most once per instance.
     */
    public int label;

    public EpisodeLoadTask(TvPlayerActivity activity, int playlistId, String reason, boolean initial, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.playlistId = playlistId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each invocation gets a fresh instance. reason and initial are never stored, so passing
        // null and false here loses nothing.
        return new EpisodeLoadTask(this.activity, this.playlistId, null, false, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EpisodeLoadTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the main-thread load failed, the failure arrives here on resume and is rethrown to
        // whoever launched this task.
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            // PlaybackLoader touches views after its request, so it runs on the main thread whatever dispatcher launched this.
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> load =
                    (scope, continuation) -> new PlaybackLoader(this.activity, this.playlistId).load(continuation);
            Object loaded = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), load, this);
            // The task itself is the continuation, so a suspended withContext later resumes
            // invokeSuspend with label 1.
            if (loaded == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return loaded;
            }
        }
        return Unit.INSTANCE;
    }
}
