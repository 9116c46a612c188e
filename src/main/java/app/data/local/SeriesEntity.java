/*
 * Value holding a series episode's playback state as a ContentEntity subtype: a primitive season
 * number, a required episode string, position in milliseconds, audio track and title, subtitle
 * label and a subtitles-off flag. Equality covers all seven fields.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class SeriesEntity extends ContentEntity {
    public final String audioTitle;
    public final Integer audioTrack;
    public final String episode;
    public final long positionMs;
    public final int season;
    public final String subtitleLabel;
    public final boolean subtitlesDisabled;

    /**
     * season is an int, so unlike the Integer season of PlaybackProgressEntity it always has a
     * value. The audio and subtitle arguments may be null.
     */
    public SeriesEntity(int season, String episode, long positionMs, String audioTitle, Integer audioTrack, String subtitleLabel, boolean subtitlesDisabled) {
        super();
        // episode must be non-null because hashCode passes it to combineHash with no null guard.
        Intrinsics.checkNotNull(episode, "episode");
        this.season = season;
        this.episode = episode;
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
        if (!(obj instanceof SeriesEntity)) {
            return false;
        }
        SeriesEntity seriesEntity = (SeriesEntity) obj;
        return this.season == seriesEntity.season && Intrinsics.areEqual(this.episode, seriesEntity.episode) && this.positionMs == seriesEntity.positionMs && Intrinsics.areEqual(this.audioTitle, seriesEntity.audioTitle) && Intrinsics.areEqual(this.audioTrack, seriesEntity.audioTrack) && Intrinsics.areEqual(this.subtitleLabel, seriesEntity.subtitleLabel) && this.subtitlesDisabled == seriesEntity.subtitlesDisabled;
    }

    /**
     * Starts from season, mixes in episode through combineHash, then adds positionMs, audioTitle,
     * audioTrack, subtitleLabel and subtitlesDisabled with multiplier 31, with nulls adding 0.
     * This order matches equals.
     */
    public final int hashCode() {
        int afterPosition = (Long.hashCode(this.positionMs) + StringOutlines.combineHash(this.episode, Integer.hashCode(this.season) * 31, 31)) * 31;
        String titleValue = this.audioTitle;
        int afterAudioTitle = (afterPosition + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
        Integer trackValue = this.audioTrack;
        int afterAudioTrack = (afterAudioTitle + (trackValue == null ? 0 : trackValue.hashCode())) * 31;
        String labelValue = this.subtitleLabel;
        return Boolean.hashCode(this.subtitlesDisabled) + ((afterAudioTrack + (labelValue != null ? labelValue.hashCode() : 0)) * 31);
    }

    /**
     * The output starts with "Series(" and lists the fields in constructor order.
     */
    public final String toString() {
        return "Series(season=" + this.season + ", episode=" + this.episode + ", positionMs=" + this.positionMs + ", audioTitle=" + this.audioTitle + ", audioTrack=" + this.audioTrack + ", subtitleLabel=" + this.subtitleLabel + ", subtitlesDisabled=" + this.subtitlesDisabled + ")";
    }
}
