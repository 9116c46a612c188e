/*
 * Coroutine body that inserts one movie playback-progress row through HistoryRepository's dao,
 * using the values captured in its fields. create copies those values into a fresh instance for
 * the given continuation. invoke builds that instance and runs invokeSuspend on it at once, and
 * invokeSuspend turns the JSON payload into text and calls insertProgress.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class SaveMovieProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $source;
    public final String $progressKey;
    public final JSONObject $payload;
    public final long $updatedAt;
    public final String $contentId;
    public final long $durationMs;
    public final long $positionMs;
    public final HistoryRepository this$0;

    public SaveMovieProgressTask(HistoryRepository historyRepository, String progressKey, String contentId, long positionMs, long durationMs, JSONObject payload, long updatedAt, String source, Continuation continuation) {
        super(2, continuation);
        this.this$0 = historyRepository;
        this.$progressKey = progressKey;
        this.$contentId = contentId;
        this.$positionMs = positionMs;
        this.$durationMs = durationMs;
        this.$payload = payload;
        this.$updatedAt = updatedAt;
        this.$source = source;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SaveMovieProgressTask(this.this$0, this.$progressKey, this.$contentId, this.$positionMs, this.$durationMs, this.$payload, this.$updatedAt, this.$source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invokeSuspend's return value is dropped and Unit is returned. A throw from the insert
        // propagates to the caller.
        SaveMovieProgressTask task = (SaveMovieProgressTask) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the coroutine was resumed with a failure, so nothing is
        // inserted in that case.
        ResultKt.throwOnFailure(result);
        LocalLibraryDao dao = this.this$0.dao;
        // contentType is fixed to "movie", and the payload is stored as the string from
        // JSONObject.toString(). The three nulls and the final int are passed to
        // PlaybackProgressEntity as they stand.
        PlaybackProgressEntity playbackProgressEntity = new PlaybackProgressEntity(this.$progressKey, this.$contentId, null, "movie", null, null, this.$positionMs, this.$durationMs, this.$payload.toString(), this.$updatedAt, this.$source, 17972);
        dao.insertProgress(playbackProgressEntity);
        return Unit.INSTANCE;
    }
}
