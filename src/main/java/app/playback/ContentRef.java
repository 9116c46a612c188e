/*
 * Immutable value pairing a season number with an episode string; equality, hashing and text form
 * all cover both fields. SeriesInfo holds one as its current reference, and toString prints it
 * under the name TvCurrentDto.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final /* data */ class ContentRef {
    public final int season;
    public final String episode;

    public ContentRef(String episode, int season) {
        this.season = season;
        this.episode = episode;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentRef)) {
            return false;
        }
        ContentRef contentRef = (ContentRef) obj;
        return this.season == contentRef.season && Intrinsics.areEqual(this.episode, contentRef.episode);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Season is weighted by 31 before the episode hash is added, e.g. season 2 and episode
        // hash h give h + 62.
        return this.episode.hashCode() + (Integer.hashCode(this.season) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TvCurrentDto(season=" + this.season + ", episode=" + this.episode + ")";
    }
}
