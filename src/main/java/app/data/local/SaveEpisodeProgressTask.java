/*
 * Saves one series-episode playback position as a PlaybackProgressEntity row through the
 * repository's DAO, packaged as a two-argument coroutine lambda. The constructor captures every
 * field of the row. create copies them into a fresh task for a completion, and invoke runs that
 * task's body once with Unit. The body serialises the JSON payload, builds the entity with a fixed
 * "series" type and null in its third slot, and returns Unit.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class SaveEpisodeProgressTask extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final HistoryRepository store;

    public final String progressKey;

    public final String contentId;

    public final int season;

    public final String episode;

    public final long positionMs;

    public final long durationMs;

    public final JSONObject payload;

    public final long updatedAt;

    public final String source;

    public SaveEpisodeProgressTask(HistoryRepository store, String progressKey, String contentId, int season, String episode, long positionMs, long durationMs, JSONObject payload, long updatedAt, String source, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.progressKey = progressKey;
        this.contentId = contentId;
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.payload = payload;
        this.updatedAt = updatedAt;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Unlike the removal tasks, this does not keep the scope argument; only the captured
        // values and the completion carry over.
        return new SaveEpisodeProgressTask(store, progressKey, contentId, season, episode, positionMs, durationMs, payload, updatedAt, source, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveEpisodeProgressTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The payload is stored as its JSON text, so later edits to the JSONObject are not saved.
        String payloadJson = payload.toString();
        Intrinsics.checkNotNullExpressionValue(payloadJson, "toString(...)");
        // The insert is not wrapped in a try, so a DAO exception propagates out of invokeSuspend
        // instead of becoming a result value.
        store.dao.insertProgress(new PlaybackProgressEntity(progressKey, contentId, null, "series", season, episode, positionMs, durationMs, payloadJson, updatedAt, source, 17924));
        return Unit.INSTANCE;
    }
}
