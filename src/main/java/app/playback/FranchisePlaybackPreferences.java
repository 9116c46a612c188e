/*
 * Immutable value holding one franchise's playback choices: the audio title and subtitle label to
 * prefer, and whether subtitles are off. Equality and hashing cover all three fields, so two
 * instances with the same strings and flag are interchangeable as map keys or in comparisons.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class FranchisePlaybackPreferences {
    public final String preferredAudioTitle;
    public final String preferredSubtitleLabel;
    public final boolean subtitlesDisabled;

    public FranchisePlaybackPreferences(String preferredAudioTitle, String preferredSubtitleLabel, boolean subtitlesDisabled) {
        this.preferredAudioTitle = preferredAudioTitle;
        this.preferredSubtitleLabel = preferredSubtitleLabel;
        this.subtitlesDisabled = subtitlesDisabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FranchisePlaybackPreferences)) {
            return false;
        }
        FranchisePlaybackPreferences franchisePlaybackPreferences = (FranchisePlaybackPreferences) obj;
        // Null strings compare equal to each other through Intrinsics.areEqual, so two instances
        // with both strings null and the same flag are equal.
        return Intrinsics.areEqual(this.preferredAudioTitle, franchisePlaybackPreferences.preferredAudioTitle) && Intrinsics.areEqual(this.preferredSubtitleLabel, franchisePlaybackPreferences.preferredSubtitleLabel) && this.subtitlesDisabled == franchisePlaybackPreferences.subtitlesDisabled;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        String audioTitle = this.preferredAudioTitle;
        int subtitleHash = 0;
        if (audioTitle == null) {
            hashCode = 0;
        } else {
            hashCode = audioTitle.hashCode();
        }
        int result = hashCode * 31;
        String subtitleLabel = this.preferredSubtitleLabel;
        if (subtitleLabel != null) {
            subtitleHash = subtitleLabel.hashCode();
        }
        // Null strings hash as 0; for example both strings null and subtitlesDisabled false give
        // ((0 * 31) + 0) * 31 + Boolean.hashCode(false) = 1237.
        return Boolean.hashCode(this.subtitlesDisabled) + ((result + subtitleHash) * 31);
    }

    @Override
    public final String toString() {
        return "FranchisePlaybackPreferences(preferredAudioTitle=" + this.preferredAudioTitle + ", preferredSubtitleLabel=" + this.preferredSubtitleLabel + ", subtitlesDisabled=" + this.subtitlesDisabled + ")";
    }
}
