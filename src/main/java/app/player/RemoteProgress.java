package app.player;

/**
 * Progress the server holds for a franchise: where it was watched and with which audio and
 * subtitles.
 */
public final class RemoteProgress {
    public final int franchiseId;
    public final int season;
    public final String episode;
    public final long positionMs;
    public final long durationMs;
    public final String audioTitle;
    /**
     * This is boxed, unlike the other numeric fields, so it can be null when no track index is
     * held.
     */
    public final Integer audioTrack;
    public final String subtitlesLabel;
    public final boolean subtitlesDisabled;

    /**
     * Values are stored as given. Nothing checks that positionMs lies within durationMs.
     */
    public RemoteProgress(int franchiseId, int season, String episode, long positionMs, long durationMs, String audioTitle, Integer audioTrack, String subtitlesLabel, boolean subtitlesDisabled) {
        this.franchiseId = franchiseId;
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.audioTitle = audioTitle;
        this.audioTrack = audioTrack;
        this.subtitlesLabel = subtitlesLabel;
        this.subtitlesDisabled = subtitlesDisabled;
    }
}
