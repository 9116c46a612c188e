/*
 * Saved playback position for a movie, the non-series PlaybackProgress subtype. ProgressStore
 * fills it from a MovieEntity row, or from preferences with only the position set, the track and
 * subtitle fields null and subtitlesDisabled false. Equality and hash cover all five fields.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;
import progress.PlaybackProgress;

public final /* data */ class MovieProgress extends PlaybackProgress {
    public final long positionMs;
    public final String audioTitle;
    public final Integer audioTrack;
    public final String subtitleLabel;
    public final boolean subtitlesDisabled;

    /**
     * Takes audioTrack before audioTitle, the reverse of the field order and of EpisodeProgress's
     * constructor. Swapping two non-null values fails to compile because Integer and String
     * differ, but two positional nulls give no such check.
     */
    public MovieProgress(long positionMs, Integer audioTrack, String audioTitle, String subtitleLabel, boolean subtitlesDisabled) {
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
        if (!(obj instanceof MovieProgress)) {
            return false;
        }
        MovieProgress movieProgress = (MovieProgress) obj;
        return this.positionMs == movieProgress.positionMs && Intrinsics.areEqual(this.audioTitle, movieProgress.audioTitle) && Intrinsics.areEqual(this.audioTrack, movieProgress.audioTrack) && Intrinsics.areEqual(this.subtitleLabel, movieProgress.subtitleLabel) && this.subtitlesDisabled == movieProgress.subtitlesDisabled;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Same 31-multiplier chain as EpisodeProgress without the season and episode steps;
        // nullable fields add 0 when null.
        int hash = Long.hashCode(this.positionMs) * 31;
        String title = this.audioTitle;
        int hash2 = (hash + (title == null ? 0 : title.hashCode())) * 31;
        Integer track = this.audioTrack;
        int hash3 = (hash2 + (track == null ? 0 : track.hashCode())) * 31;
        String label = this.subtitleLabel;
        return Boolean.hashCode(this.subtitlesDisabled) + ((hash3 + (label != null ? label.hashCode() : 0)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Movie(positionMs=" + this.positionMs + ", audioTitle=" + this.audioTitle + ", audioTrack=" + this.audioTrack + ", subtitleLabel=" + this.subtitleLabel + ", subtitlesDisabled=" + this.subtitlesDisabled + ")";
    }
}
