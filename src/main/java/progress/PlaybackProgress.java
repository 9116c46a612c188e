package progress;

/**
 * A resume point handed to the player: MovieProgress or EpisodeProgress.
 */
public abstract class PlaybackProgress {
}
