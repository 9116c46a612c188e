/*
 * Immutable description of one episode: its name and optional label, two numeric ids, up to three
 * stream URLs, audio track info, a subtitle list, and an optional duration and title.
 * TrackMapper.buildMediaItem picks one stream URL by codec preference, converts cc into subtitle
 * configurations and derives the display title from title, episodeLabel or episode. Equality and
 * hashing cover every field, so two episodes that differ only in subtitles are unequal.
 */
package app.playback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final /* data */ class Episode {
    public final String episode;
    public final String episodeLabel;
    public final long id;
    public final long videoKey;
    /**
     * Each stream URL may be null; buildMediaItem chooses among them by the requested
     * EpisodeSource and returns null only when the chosen chain ends in null.
     */
    public final String dashVp9;
    public final String dashAv1;
    public final String hls;
    public final TrackSet audio;
    /**
     * toVttSubtitles drops entries whose url is blank, so this list may hold entries that produce
     * no track.
     */
    public final List<TvSubtitleDto> cc;
    public final Integer duration;
    /**
     * When this is null, buildMediaItem builds a season and episode title instead.
     */
    public final String title;

    public Episode(String episode, String episodeLabel, long id, long videoKey, String dashVp9, String dashAv1, String hls, TrackSet audio, List<TvSubtitleDto> cc, Integer duration, String title) {
        this.episode = episode;
        this.episodeLabel = episodeLabel;
        this.id = id;
        this.videoKey = videoKey;
        this.dashVp9 = dashVp9;
        this.dashAv1 = dashAv1;
        this.hls = hls;
        this.audio = audio;
        this.cc = cc;
        this.duration = duration;
        this.title = title;
    }

    /**
     * Copy with one field replaced: every value comes from source except cc, which becomes list.
     * Because all fields are final, source itself is left unchanged.
     */
    public static Episode withSubtitles(Episode source, List<TvSubtitleDto> list) {
        return new Episode(source.episode, source.episodeLabel, source.id, source.videoKey, source.dashVp9, source.dashAv1, source.hls, source.audio, list, source.duration, source.title);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) obj;
        return Intrinsics.areEqual(this.episode, episode.episode) && Intrinsics.areEqual(this.episodeLabel, episode.episodeLabel) && this.id == episode.id && this.videoKey == episode.videoKey && Intrinsics.areEqual(this.dashVp9, episode.dashVp9) && Intrinsics.areEqual(this.dashAv1, episode.dashAv1) && Intrinsics.areEqual(this.hls, episode.hls) && Intrinsics.areEqual(this.audio, episode.audio) && Intrinsics.areEqual(this.cc, episode.cc) && Intrinsics.areEqual(this.duration, episode.duration) && Intrinsics.areEqual(this.title, episode.title);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting each nullable field
        // as 0 when it is null; episode and cc are hashed without a null check.
        int hash = this.episode.hashCode() * 31;
        String label = this.episodeLabel;
        int hash2 = (Long.hashCode(this.videoKey) + ((Long.hashCode(this.id) + ((hash + (label == null ? 0 : label.hashCode())) * 31)) * 31)) * 31;
        String vp9 = this.dashVp9;
        int hash3 = (hash2 + (vp9 == null ? 0 : vp9.hashCode())) * 31;
        String av1 = this.dashAv1;
        int hash4 = (hash3 + (av1 == null ? 0 : av1.hashCode())) * 31;
        String hlsUrl = this.hls;
        int hash5 = (hash4 + (hlsUrl == null ? 0 : hlsUrl.hashCode())) * 31;
        TrackSet trackSet = this.audio;
        int hash6 = (this.cc.hashCode() + ((hash5 + (trackSet == null ? 0 : trackSet.hashCode())) * 31)) * 31;
        Integer length = this.duration;
        int hash7 = (hash6 + (length == null ? 0 : length.hashCode())) * 31;
        String name = this.title;
        return hash7 + (name != null ? name.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("TvEpisodeDto(episode=");
        sb.append(this.episode);
        sb.append(", episodeLabel=");
        sb.append(this.episodeLabel);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", videoKey=");
        sb.append(this.videoKey);
        sb.append(", dashVp9=");
        sb.append(this.dashVp9);
        sb.append(", dashAv1=");
        sb.append(this.dashAv1);
        sb.append(", hls=");
        sb.append(this.hls);
        sb.append(", audio=");
        sb.append(this.audio);
        sb.append(", cc=");
        sb.append(this.cc);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", title=");
        // The printed prefix is TvEpisodeDto rather than the class name, so searches through logs
        // must use that string.
        return StringOutlines.appendAndBuild(sb, this.title, ")");
    }
}
