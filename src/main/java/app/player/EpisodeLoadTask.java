package app.player;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that loads playlist `playlistId` into the player through PlaybackLoader on the
 * main thread (the reason and the initial flag are not used).
 */
public final class EpisodeLoadTask extends q5.i_2 implements v5.p_2 {
    public final TvPlayerActivity activity;
    public final int playlistId;
    public int label;

    public EpisodeLoadTask(TvPlayerActivity activity, int playlistId, String reason, boolean initial, o5.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.playlistId = playlistId;
    }

    @Override
    public final o5.e_2 a(Object value, o5.e_2 continuation) {
        return new EpisodeLoadTask(this.activity, this.playlistId, null, false, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((EpisodeLoadTask) a(scope, (o5.e_2) continuation)).j(Unit.INSTANCE);
    }

    @Override
    public final Object j(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            // PlaybackLoader touches views after its request, so it runs on the main thread whatever dispatcher launched this.
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> load =
                    (scope, continuation) -> new PlaybackLoader(this.activity, this.playlistId).load(continuation);
            Object loaded = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), load, this);
            if (loaded == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return loaded;
            }
        }
        return Unit.INSTANCE;
    }
}
