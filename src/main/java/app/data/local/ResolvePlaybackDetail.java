/*
 * Looks up the stored playback progress for one numeric content id and turns it into a resume
 * detail: a MovieEntity for kind movie, a SeriesEntity for kind series with a valid season and
 * episode, and null otherwise. Audio track, audio title and subtitle settings come from the row's
 * JSON payload, while the resume position comes from the row itself.
 */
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

public final class ResolvePlaybackDetail extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int contentId;

    public final HistoryRepository repository;

    public ResolvePlaybackDetail(int contentId, HistoryRepository historyRepository, Continuation completion) {
        super(2, completion);
        this.contentId = contentId;
        this.repository = historyRepository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResolvePlaybackDetail(this.contentId, this.repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResolvePlaybackDetail) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The int id becomes its decimal string, which is the key passed to findProgress; for
        // example 42 becomes "42".
        String progressId = String.valueOf(this.contentId);
        PlaybackProgressEntity progress = this.repository.dao.findProgress(progressId);
        if (progress == null) {
            return null;
        }
        JSONObject payload = HistoryRepository.parseJsonObject(progress.payloadJson);
        String audioTitle = HistoryRepository.safeText(payload, "audioTitle");
        // audioTrack stays null when the payload lacks the field or holds JSON null. A value that
        // cannot be read as a number becomes 0 through optInt.
        Integer audioTrack = payload.has("audioTrack") && !payload.isNull("audioTrack") ? new Integer(payload.optInt("audioTrack")) : null;
        // A negative track index means no track was chosen.
        if (audioTrack != null && audioTrack.intValue() < 0) {
            audioTrack = null;
        }
        String subtitleLabel = HistoryRepository.safeText(payload, "subtitleLabel");
        // Defaults to false when the field is absent or cannot be read as a boolean.
        boolean subtitlesDisabled = payload.optBoolean("subtitlesDisabled", false);
        String kind = progress.kind;
        // A movie result ignores the row's season and episode.
        if (Intrinsics.areEqual(kind, "movie")) {
            return new MovieEntity(progress.positionMs, audioTrack, audioTitle, subtitleLabel, subtitlesDisabled);
        }
        if (!Intrinsics.areEqual(kind, "series")) {
            return null;
        }
        Integer season = progress.season;
        if (season == null) {
            return null;
        }
        String episode = progress.episode;
        // A null episode becomes empty and then fails the blank check. For example, season 2 with
        // episode " 5 " yields a SeriesEntity with episode "5", while season 0 or an episode of
        // only spaces returns null.
        String trimmedEpisode = StringsKt.trim(episode == null ? "" : episode).toString();
        if (season.intValue() <= 0 || StringsKt.isBlank(trimmedEpisode)) {
            return null;
        }
        return new SeriesEntity(season.intValue(), trimmedEpisode, progress.positionMs, audioTitle, audioTrack, subtitleLabel, subtitlesDisabled);
    }
}
