/*
 * Saved playback position for one series episode, the PlaybackProgress subtype alongside
 * MovieProgress. ProgressStore builds it from a SeriesEntity row, or from preference values; in
 * the preference case the audio and subtitle fields are null and subtitlesDisabled is false.
 * Equality covers all seven fields, so the same episode at a different position is a different
 * value.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;
import progress.PlaybackProgress;
import strings.StringOutlines;

public final /* data */ class EpisodeProgress extends PlaybackProgress {
    public final int season;
    public final String episode;
    /**
     * Position within the episode in milliseconds; the preference fallback yields 0 when no
     * position key was stored.
     */
    public final long positionMs;
    public final String audioTitle;
    /**
     * Nullable index of the chosen audio track, kept beside its title; both are passed to
     * HistoryRepository.saveEpisodeProgress during migration.
     */
    public final Integer audioTrack;
    public final String subtitleLabel;
    /**
     * A primitive flag, so an explicit off state is kept separately from a null subtitleLabel.
     */
    public final boolean subtitlesDisabled;

    /**
     * Parameter order matches field order, unlike MovieProgress, whose constructor takes
     * audioTrack before audioTitle.
     */
    public EpisodeProgress(int season, String episode, long positionMs, String audioTitle, Integer audioTrack, String subtitleLabel, boolean subtitlesDisabled) {
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
        this.audioTitle = audioTitle;
        this.audioTrack = audioTrack;
        this.subtitleLabel = subtitleLabel;
        this.subtitlesDisabled = subtitlesDisabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeProgress)) {
            return false;
        }
        EpisodeProgress episodeProgress = (EpisodeProgress) obj;
        return this.season == episodeProgress.season && Intrinsics.areEqual(this.episode, episodeProgress.episode) && this.positionMs == episodeProgress.positionMs && Intrinsics.areEqual(this.audioTitle, episodeProgress.audioTitle) && Intrinsics.areEqual(this.audioTrack, episodeProgress.audioTrack) && Intrinsics.areEqual(this.subtitleLabel, episodeProgress.subtitleLabel) && this.subtitlesDisabled == episodeProgress.subtitlesDisabled;
    }

    /**
     * Season and episode are folded in first through StringOutlines.combineHash, then the remaining fields
     * equals compares. Only the audio and subtitle fields are null-guarded; episode goes straight
     * to combineHash.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int hash = Integer.hashCode(this.season) * 31;
        int withEpisode = StringOutlines.combineHash(this.episode, hash, 31);
        int hash2 = (Long.hashCode(this.positionMs) + withEpisode) * 31;
        String title = this.audioTitle;
        int hash3 = (hash2 + (title == null ? 0 : title.hashCode())) * 31;
        Integer track = this.audioTrack;
        int hash4 = (hash3 + (track == null ? 0 : track.hashCode())) * 31;
        String label = this.subtitleLabel;
        return Boolean.hashCode(this.subtitlesDisabled) + ((hash4 + (label != null ? label.hashCode() : 0)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed type name is Series, not the class name.
        return "Series(season=" + this.season + ", episode=" + this.episode + ", positionMs=" + this.positionMs + ", audioTitle=" + this.audioTitle + ", audioTrack=" + this.audioTrack
                + ", subtitleLabel=" + this.subtitleLabel + ", subtitlesDisabled=" + this.subtitlesDisabled + ")";
    }
}
