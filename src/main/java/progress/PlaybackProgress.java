package progress;

/**
 * A saved resume point: a MovieProgress or an EpisodeProgress.
 */
public abstract class PlaybackProgress {
}
