package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

/**
 * Suspend block that returns the saved audio and subtitle choice for one series episode, or null
 * when the stored progress is not for that exact season and episode.
 */
public final class ResolveSeriesAudioPreference extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int contentId;

    public final HistoryRepository repository;

    public final int season;

    public final String episode;

    public ResolveSeriesAudioPreference(int contentId, HistoryRepository historyRepository, int season, String episode, Continuation completion) {
        super(2, completion);
        this.contentId = contentId;
        this.repository = historyRepository;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResolveSeriesAudioPreference(this.contentId, this.repository, this.season, this.episode, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResolveSeriesAudioPreference) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Progress is looked up by the numeric content id in decimal string form, e.g. 42 becomes
        // "42".
        String progressId = String.valueOf(this.contentId);
        PlaybackProgressEntity progress = this.repository.dao.findProgress(progressId);
        if (progress == null || !Intrinsics.areEqual(progress.kind, "series")) {
            return null;
        }
        Integer season = progress.season;
        if (season == null || season.intValue() != this.season) {
            return null;
        }
        String storedEpisode = progress.episode;
        // The stored episode is compared after trimming, so " Pilot " matches an episode of
        // "Pilot"; a null stored episode matches only a null episode.
        if (!Intrinsics.areEqual(storedEpisode != null ? StringsKt.trim(storedEpisode).toString() : null, this.episode)) {
            return null;
        }
        String trimmedEpisode = StringsKt.trim(storedEpisode == null ? "" : storedEpisode).toString();
        if (StringsKt.isBlank(trimmedEpisode)) {
            // Falling back to episode only helps when episode is itself blank or null, since a
            // non-blank trimmed stored episode already equaled episode.
            trimmedEpisode = this.episode;
        }
        // Season 0 or below, or a blank episode name, yields null even when the earlier matches
        // passed.
        if (season.intValue() <= 0 || StringsKt.isBlank(trimmedEpisode)) {
            return null;
        }
        JSONObject payload = HistoryRepository.parseJsonObject(progress.payloadJson);
        String audioTitle = HistoryRepository.safeText(payload, "audioTitle");
        Integer audioTrack = payload.has("audioTrack") && !payload.isNull("audioTrack") ? new Integer(payload.optInt("audioTrack")) : null;
        // A negative track index means no track was chosen.
        if (audioTrack != null && audioTrack.intValue() < 0) {
            audioTrack = null;
        }
        // subtitlesDisabled defaults to false when the payload lacks the flag.
        return new SeriesEntity(season.intValue(), trimmedEpisode, progress.positionMs, audioTitle, audioTrack, HistoryRepository.safeText(payload, "subtitleLabel"), payload.optBoolean("subtitlesDisabled", false));
    }
}
