package app.data.local;

/**
 * A stored resume point as the player reads it: MovieEntity or SeriesEntity.
 */
public abstract class ContentEntity {
}
