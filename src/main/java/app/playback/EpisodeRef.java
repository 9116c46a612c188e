/*
 * Immutable pairing of a season number with a full Episode. TrackMapper.buildMediaItem uses it to
 * pick a stream and to build the media id and title. Equality and hash cover both fields.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final /* data */ class EpisodeRef {
    public final int season;
    public final Episode episode;

    public EpisodeRef(int season, Episode episode) {
        this.season = season;
        this.episode = episode;
    }

    /**
     * Keeps the season of episodeRef and swaps in the given episode; episodeRef itself is not
     * modified.
     */
    public static EpisodeRef withEpisode(EpisodeRef episodeRef, Episode episode) {
        return new EpisodeRef(episodeRef.season, episode);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeRef)) {
            return false;
        }
        EpisodeRef episodeRef = (EpisodeRef) obj;
        return this.season == episodeRef.season && Intrinsics.areEqual(this.episode, episodeRef.episode);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.episode.hashCode() + (Integer.hashCode(this.season) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TvEpisodeRef(season=" + this.season + ", episode=" + this.episode + ")";
    }
}
