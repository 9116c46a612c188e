package app.player;

/**
 * Progress the server holds for a franchise: where it was watched and with which audio and
 * subtitles. contentId is the audio track index.
 */
public final class RemoteProgress {
    public final int seriesId;
    public final int season;
    public final String episode;
    public final long positionMs;
    public final long durationMs;
    public final String audioTitle;
    public final Integer contentId;
    public final String subtitlesLabel;
    public final boolean subtitlesDisabled;

    public RemoteProgress(int seriesId, int season, String episode, long positionMs, long durationMs, String audioTitle, Integer contentId, String subtitlesLabel, boolean subtitlesDisabled) {
        this.seriesId = seriesId;
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.audioTitle = audioTitle;
        this.contentId = contentId;
        this.subtitlesLabel = subtitlesLabel;
        this.subtitlesDisabled = subtitlesDisabled;
    }
}
