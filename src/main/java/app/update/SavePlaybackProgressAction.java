package app.update;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import org.json.JSONObject;

import app.data.local.HistoryRepository;

/**
 * Saves one playback progress entry from the page in the background: a series episode when it has
 * a season and an episode, else a movie; a failure is only logged.
 */
public final class SavePlaybackProgressAction extends q5.i_2 implements v5.p_2 {
    public final String json;
    public final String source;
    public final MainWebActivity activity;

    public SavePlaybackProgressAction(MainWebActivity activity, String json, String source, o5.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.json = json;
        this.source = source;
    }

    @Override
    public final o5.e_2 a(Object obj, o5.e_2 continuation) {
        return new SavePlaybackProgressAction(this.activity, this.json, this.source, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        SavePlaybackProgressAction coroutine = (SavePlaybackProgressAction) a((d6.y_2) obj, (o5.e_2) obj2);
        Object unit = Unit.INSTANCE;
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        ResultKt.throwOnFailure(obj);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        try {
            JSONObject item = HistoryRepository.parseJsonObject(this.json);
            String id = item == null ? null : HistoryRepository.extractContentId(item);
            Integer kpId = id == null ? null : c6.i_2.q0(id);
            if (kpId == null) {
                Log.w("AndroidStorageBridge", "Playback progress without a numeric id: " + this.json);
                return Unit.INSTANCE;
            }
            long position = HistoryRepository.readMillis(item, "positionMs", "position");
            long duration = HistoryRepository.readMillis(item, "durationMs", "duration");
            String audioTitle = HistoryRepository.safeText(item, "audioTitle");
            Integer audioTrack = item.has("audioTrack") ? Integer.valueOf(item.optInt("audioTrack", -1)) : null;
            String subtitleLabel = HistoryRepository.safeText(item, "subtitleLabel");
            boolean subtitlesDisabled = item.optBoolean("subtitlesDisabled", false);
            String episode = HistoryRepository.safeText(item, "episode");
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
