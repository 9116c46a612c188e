/*
 * Parses one playback-progress JSON object sent by the page and writes it into the activity's
 * HistoryRepository inside a coroutine. The content id must parse as an integer, or the entry is
 * dropped with a warning. Position, duration, audio and subtitle choices are read through
 * HistoryRepository's helpers. A positive season together with an episode routes the entry to
 * saveEpisodeProgress, anything else to saveMovieProgress. Parse and save exceptions are caught
 * and logged, so the coroutine always ends with Unit.
 */
package app.update;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

import app.data.local.HistoryRepository;

/**
 * Saves one playback progress entry from the page in the background: a series episode when it has
 * a season and an episode, else a movie; a failure is only logged.
 */
public final class SavePlaybackProgressAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String json;
    public final String source;
    public final MainWebActivity activity;

    public SavePlaybackProgressAction(MainWebActivity activity, String json, String source, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.json = json;
        this.source = source;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SavePlaybackProgressAction(this.activity, this.json, this.source, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SavePlaybackProgressAction coroutine = (SavePlaybackProgressAction) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The repository is fetched before the try, so only parsing and saving are covered by the
        // catch below.
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        try {
            JSONObject item = HistoryRepository.parseJsonObject(this.json);
            String id = item == null ? null : HistoryRepository.extractContentId(item);
            // A missing object, a missing id or a non-numeric one such as "abc" all end as null
            // here, because toIntOrNull gives null for text that is not an integer.
            Integer kpId = id == null ? null : StringsKt.toIntOrNull(id);
            if (kpId == null) {
                Log.w("AndroidStorageBridge", "Playback progress without a numeric id: " + this.json);
                return Unit.INSTANCE;
            }
            // Each readMillis call is given two candidate keys, here positionMs and position;
            // which of them is used is decided inside HistoryRepository.
            long position = HistoryRepository.readMillis(item, "positionMs", "position");
            long duration = HistoryRepository.readMillis(item, "durationMs", "duration");
            String audioTitle = HistoryRepository.safeText(item, "audioTitle");
            // audioTrack stays null when the key is absent; when it is present but not an integer,
            // optInt gives -1.
            Integer audioTrack = item.has("audioTrack") ? Integer.valueOf(item.optInt("audioTrack", -1)) : null;
            String subtitleLabel = HistoryRepository.safeText(item, "subtitleLabel");
            boolean subtitlesDisabled = item.optBoolean("subtitlesDisabled", false);
            String episode = HistoryRepository.safeText(item, "episode");
            // A missing season reads as 0. With the check below, season 2 with episode "5" is
            // saved as an episode, while season 0, or any season without an episode, is saved as a
            // movie.
            int season = item.optInt("season", 0);
            if (season > 0 && episode != null) {
                repository.saveEpisodeProgress(kpId, season, episode, position, duration, audioTitle, audioTrack, this.source, subtitleLabel, subtitlesDisabled);
            } else {
                repository.saveMovieProgress(kpId, position, duration, audioTitle, audioTrack, this.source, subtitleLabel, subtitlesDisabled);
            }
        } catch (Exception e) {
            Log.w("AndroidStorageBridge", "Failed to save playback progress", e);
        }
        return Unit.INSTANCE;
    }
}
