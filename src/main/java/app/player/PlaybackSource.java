package app.player;

import java.util.List;

import app.playback.TrackSet;
import app.playback.TvSubtitleDto;

/**
 * A movie playlist: franchise and video ids, title, audio tracks, subtitles and one stream URL per
 * codec tier (any may be null).
 */
public final class PlaybackSource {
    public final int franchiseId;
    public final long videoId;
    public final String title;
    public final TrackSet tracks;
    public final List<TvSubtitleDto> subtitles;
    public final String dashAv1;
    public final String dashVp9;
    public final String hls;

    /**
     * Nothing is validated. Each value, null included, is stored as given, and the subtitles list
     * is kept by reference.
     */
    public PlaybackSource(int franchiseId, long videoId, String title, TrackSet tracks, List<TvSubtitleDto> subtitles, String dashAv1, String dashVp9, String hls) {
        this.franchiseId = franchiseId;
        this.videoId = videoId;
        this.title = title;
        this.tracks = tracks;
        this.subtitles = subtitles;
        this.dashAv1 = dashAv1;
        this.dashVp9 = dashVp9;
        this.hls = hls;
    }
}
