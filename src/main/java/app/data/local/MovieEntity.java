/*
 * Value holding a movie's playback state as a ContentEntity subtype: position in milliseconds,
 * selected audio track and title, subtitle label and a subtitles-off flag. Equality covers all
 * five fields.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;

public final class MovieEntity extends ContentEntity {
    public final String audioTitle;
    public final Integer audioTrack;
    public final long positionMs;
    public final String subtitleLabel;
    public final boolean subtitlesDisabled;

    /**
     * The parameters take audioTrack before audioTitle, the reverse of the order used by equals,
     * hashCode and toString, so positional callers must follow this signature. Null audio and
     * subtitle values are allowed.
     */
    public MovieEntity(long positionMs, Integer audioTrack, String audioTitle, String subtitleLabel, boolean subtitlesDisabled) {
        super();
        this.positionMs = positionMs;
        this.audioTitle = audioTitle;
        this.audioTrack = audioTrack;
        this.subtitleLabel = subtitleLabel;
        this.subtitlesDisabled = subtitlesDisabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieEntity)) {
            return false;
        }
        MovieEntity movieEntity = (MovieEntity) obj;
        return this.positionMs == movieEntity.positionMs && Intrinsics.areEqual(this.audioTitle, movieEntity.audioTitle) && Intrinsics.areEqual(this.audioTrack, movieEntity.audioTrack) && Intrinsics.areEqual(this.subtitleLabel, movieEntity.subtitleLabel) && this.subtitlesDisabled == movieEntity.subtitlesDisabled;
    }

    /**
     * Folds the fields with multiplier 31 in the order positionMs, audioTitle, audioTrack,
     * subtitleLabel, subtitlesDisabled, with a null field adding 0. Objects that are equal
     * therefore hash equally.
     */
    public final int hashCode() {
        int afterPosition = Long.hashCode(this.positionMs) * 31;
        String titleValue = this.audioTitle;
        int afterAudioTitle = (afterPosition + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
        Integer trackValue = this.audioTrack;
        int afterAudioTrack = (afterAudioTitle + (trackValue == null ? 0 : trackValue.hashCode())) * 31;
        String labelValue = this.subtitleLabel;
        return Boolean.hashCode(this.subtitlesDisabled) + ((afterAudioTrack + (labelValue != null ? labelValue.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "Movie(positionMs=" + this.positionMs + ", audioTitle=" + this.audioTitle + ", audioTrack=" + this.audioTrack + ", subtitleLabel=" + this.subtitleLabel + ", subtitlesDisabled=" + this.subtitlesDisabled + ")";
    }
}
